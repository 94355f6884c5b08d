/*
 * Draws one theme section from ThemeData loaded out of a folder. Each update first maps the
 * timeline time onto the theme's own clock, using the version, play mode or subtitle mode. It then
 * creates the shader set and fallback textures it lacks, attaches shaders and layer textures to
 * every material, and uploads theme textures once per ThemeData. Next it picks the scene group
 * whose aspect ratio is closest to width/height, evaluates each node's curves, and draws the nodes
 * back to front as quads. load or loadWithTime must run before update, seek or setLength. release
 * hands texture ids back to Texture's shared free list.
 */
package app.fx;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.anim.Curve;
import device.DeviceLevel;
import fx.GlQuad;
import fx.TextureRenderer;
import math.Matrix4;
import logging.Logger2;
import material.BasicMaterial;
import material.MaskMaterial;
import material.MatteMaterial;
import shader.ShaderSet;
import app.export.ToolScreenLog;

public class VideoThemeSection extends EffectBase {
    /**
     * Replaced with a new ThemeData by load and loadWithTime, and reloaded in place by seek; clone
     * gives each copy its own ThemeData.
     */
    public ThemeData themeData = null;
    /**
     * Created on the first update; materials take their shader from it according to their draw
     * order code.
     */
    public ShaderSet shaders = null;
    /**
     * A single quad drawn once for every scene node, positioned through the model matrix set on
     * the node's shader.
     */
    public GlQuad quadSize = new GlQuad(1.0f, 1.0f);

    /**
     * A 16 by 16 bitmap texture made and uploaded on the first update and handed to selectTexture
     * as the fallback; release returns its id and clears it.
     */
    public Texture blankTexture = null;
    /**
     * textureA to textureD hold the texture ids of layers 0 to 3. The ids are copied in on each
     * update, so a layer that is null keeps the last id it had.
     */
    public Texture textureA = null;
    public Texture textureB = null;
    public Texture textureC = null;
    public Texture textureD = null;
    /**
     * Only release sets this to true. Until then every update runs the setup and drawing block,
     * and afterwards no update draws.
     */
    public boolean initialized = false;

    /**
     * Remaps time, prepares GPU resources and draws the matching scene group, all on the calling
     * thread with the GL calls made directly, so it must run where a GL context is current.
     */
    @Override
    public void update(float time) {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoTheme1", "$$ OnRender time subtitle_mode = " + this.themeData.subtitleMode + " |  t = " + time + " | duration=" + this.speed + " | themedata.duration: " + this.themeData.duration + " | subtitle_is_etime: " + this.reversed);

        // Version 1 splits the clip into a play-in section and a play-out tail of length duration
        // - endTime, placed at the end of the effect's speed. Example: startTime 1, endTime 3,
        // duration 4 and speed 10 give a tail of 1 that starts at 9; times up to 1 are left
        // unchanged.
        if (this.version == 1) {
            float start = this.themeData.startTime;
            float duration = this.themeData.duration;
            float end = this.themeData.endTime;
            float playin_duration = end;
            float playout_duration = duration - end;
            float playout_start = this.speed - playout_duration;
            if (time > start && time < playout_start) {
                switch (this.themeData.subtitleMode) {
                    // Mode 0 holds at the end of the play-in, so with endTime 3 a time of 5
                    // becomes 3.
                    case 0:
                        time = Math.min(time, this.themeData.endTime);
                        break;
                    // Mode 1 loops the play-in section: 5 % (3 - 1) = 1, plus start 1, gives 2.
                    case 1:
                        time = time % (playin_duration - start);
                        time += start;
                        break;
                    // Mode 2 stretches the play-in over the whole middle of the clip: (5 - 1) /
                    // (10 - (1 + 1)) = 0.5, and 0.5 × (3 - 1) + 1 = 2.
                    case 2:
                        if (!this.reversed) {
                            float scale = (time - start) / (this.speed - (playout_duration + start));
                            time = scale * (playin_duration - start) + start;
                        }
                        break;
                }
            } else if (time >= playout_start) {
                // The tail plays in real time from endTime, so 9.5 becomes 0.5 + 3 = 3.5. This
                // happens only when speed is at least the theme duration; otherwise the time is
                // left unchanged.
                if (this.speed >= this.themeData.duration) {
                    time = (time - playout_start) + end;
                }
            }
        } else {
            // Play mode 1 loops the theme (duration 4, time 9 gives 1). Play mode 2 scales the
            // whole effect length onto the theme (duration 4, speed 8, time 2 gives 1). Any other
            // play mode keeps the time as it is.
            if (this.themeData.playMode == 1) {
                time = time % this.themeData.duration;
            } else if (this.themeData.playMode == 2) {
                time = (this.themeData.duration * time) / this.speed;
            }
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeEffectSection", "themedata.duration=" + this.themeData.duration);
        }

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeEffectSection", "Video Theme OnRender time tt = " + time);
        // This block runs on every update until release sets initialized; each step inside creates
        // only the objects that are still null.
        if (!this.initialized && this.themeData != null) {
            if (this.shaders == null) {
                this.shaders = new ShaderSet();
            }

            // Built only once, so the fallback texture is uploaded a single time per instance
            // unless release clears it.
            if (this.blankTexture == null) {
                Texture texture = new Texture();
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.RGB_565);
                bitmap.eraseColor(-1);
                texture.bitmap = bitmap;
                this.blankTexture = texture;
                this.blankTexture.uploadToGpu();
            }

            if (this.textureA == null) {
                this.textureA = new Texture();
            }
            if (this.textureB == null) {
                this.textureB = new Texture();
            }
            if (this.textureC == null) {
                this.textureC = new Texture();
            }
            if (this.textureD == null) {
                this.textureD = new Texture();
            }
            // Runs on every frame. Material codes 1 to 5 from DeviceLevel.materialType(drawOrder)
            // select the mask, tint, blur, color or matte shader; any other code leaves the
            // material's current shader.
            if (this.themeData.materials != null) {
                for (int i = 0; i < this.themeData.materials.length; i++) {
                    ThemeData theme = this.themeData;
                    RenderState material = theme.materials[i];
                    switch (DeviceLevel.materialType(material.drawOrder)) {
                        case 1:
                            material.shader = (MaskMaterial) this.shaders.maskMaterial;
                            break;
                        case 2:
                            material.shader = (BasicMaterial) this.shaders.tintMaterial;
                            break;
                        case 3:
                            material.shader = (BasicMaterial) this.shaders.blurMaterial;
                            break;
                        case 4:
                            material.shader = (BasicMaterial) this.shaders.colorMaterial;
                            break;
                        case 5:
                            material.shader = (MatteMaterial) this.shaders.matteMaterial;
                            break;
                    }


                    // The layer texture ids are copied before selectTexture, so each material is
                    // bound to the current layer outputs rather than to those from an earlier
                    // frame.
                    TextureRenderer[] textureRenderers = this.layers;
                    if (textureRenderers[0] != null) {
                        this.textureA.glTextureId = textureRenderers[0].getTextureId();
                    }

                    if (this.layers[1] != null) {
                        this.textureB.glTextureId = this.layers[1].getTextureId();
                    }

                    if (this.layers[2] != null) {
                        this.textureC.glTextureId = this.layers[2].getTextureId();
                    }

                    if (this.layers[3] != null) {
                        this.textureD.glTextureId = this.layers[3].getTextureId();
                    }

                    // Each material picks from the theme's own textures, the blank fallback and
                    // the four layer wrappers.
                    material.selectTexture(themeData.textures, this.blankTexture, this.textureA, this.textureB, this.textureC, this.textureD);
                }
            }
            // The loaded flag lives on ThemeData, so the upload below happens once per ThemeData
            // object; load and loadWithTime create a new ThemeData, whose textures are uploaded
            // again.
            if (!this.themeData.loaded) {
                this.themeData.loaded = true;

                if (this.themeData.textures != null) {
                    int i = 0;
                    for (int TexNums = this.themeData.textures.length; i < TexNums; ++i) {
                        this.themeData.textures[i].uploadToGpu();
                    }
                }

                if (this.themeData.sprites != null) {
                    int i = 0;
                    for (int TexNums = this.themeData.sprites.length; i < TexNums; ++i) {
                        ResourceHandle sprite = this.themeData.sprites[i];
                        int k = 0;
                        for (int frameNums = this.themeData.textures.length; k < frameNums; ++k) {
                            if (sprite.textureId == this.themeData.textures[k].glId) {
                                Texture texture = this.themeData.textures[k];
                            }
                        }
                    }
                }
            }
            // With width or height still 0 nothing is drawn, because the aspect match and the
            // pixel projection both need the size.
            if (this.width != 0 && this.height != 0) {
                SceneGroup screen = null;
                if (this.themeData.screens == null) {
                    screen = null;
                } else {
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "", "MatchScreen w=" + this.width + "h=" + this.height);
                    // Picks the screen whose rate is nearest to width/height. A 1920 by 1080
                    // target (about 1.78) chooses a screen of rate 1.78 over one of rate 1.0. With
                    // equal distances the first one wins, because the test is strictly less than.
                    float textureRate = (float) this.width / (float) this.height;
                    float closestDeltaRate = 1000.0F;

                    for (int i = 0; i < this.themeData.screens.length; ++i) {
                        SceneGroup next = this.themeData.screens[i];
                        float lastDeltaRate = Math.abs(textureRate - next.rate);
                        if (lastDeltaRate < closestDeltaRate) {
                            screen = next;
                            closestDeltaRate = lastDeltaRate;
                        }
                    }
                    // For versions 1 and 3 the chosen screen's matrices are rewritten every frame.
                    // The start matrix becomes an orthographic projection over the pixel size with
                    // the y range running from 0 to -height. The end matrix is built from trans,
                    // rotation and scale, with the anchor components given to rotateM as the
                    // rotation axis rather than as a pivot point. Other versions keep the matrices
                    // stored in the theme.
                    if (this.version == 1 || this.version == 3) {
                        screen.startMatrix = Matrix4.ortho(0.0F, (float) this.width, (float) 0.0f, (float) (-(this.height)));
                        Matrix4 viewmatrix = new Matrix4(15);
                        viewmatrix.translate(trans);
                        Matrix.rotateM(viewmatrix.values, 0, this.rotation, this.anchor.componentX, this.anchor.componentY, this.anchor.componentZ);
                        viewmatrix.scale(this.scale);
                        screen.endMatrix = viewmatrix;
                    }
                }


                if (screen != null) {
                    new Matrix4(15);
                    new Matrix4(15);
                    // The projection times the view matrix is used below only to compute each
                    // node's depth.
                    Matrix4 viewmatrix = Matrix4.multiply(screen.startMatrix, screen.endMatrix);

                    int i = 0;
                    int obj_nums = screen.nodes.length;
                    // First pass: bind each node's mesh and material by index if not yet bound,
                    // and clear visible. The drawing pass uses visible as its "already drawn"
                    // mark. Then apply the transform curves and compute the depth.
                    while (i < obj_nums) {
                        SceneNode obj = screen.nodes[i];
                        if (obj.model == null) {
                            obj.model = this.themeData.meshes[obj.index];
                        }
                        if (obj.renderState == null) {
                            obj.renderState = this.themeData.materials[obj.materialIndex];
                        }
                        obj.visible = false;
                        if (obj.transforms != null) {
                            int k = 0;
                            for (int curvesNum = obj.transforms.length; k < curvesNum; ++k) {
                                Curve cv = obj.transforms[k];
                                // Curves are sampled at the theme time and frame rate. Ordinals 0
                                // to 2 set position, 3 to 6 rotation, 7 to 9 scale, 10 the pivot
                                // and 15 to 18 previousRotation. Other ordinals are ignored here
                                // and read in the drawing pass, so reordering the channel enum
                                // changes what every curve drives.
                                float t = cv.evaluate(time, this.themeData.frameRate);
                                // curve parameters are matched by their ordinal
                                switch (cv.channel.ordinal()) {
                                    case 0:
                                        obj.position.componentX = t;
                                        break;
                                    case 1:
                                        obj.position.componentY = t;
                                        break;
                                    case 2:
                                        obj.position.componentZ = t;
                                        break;
                                    case 3:
                                        obj.rotation.r = t;
                                        break;
                                    case 4:
                                        obj.rotation.g = t;
                                        break;
                                    case 5:
                                        obj.rotation.b = t;
                                        break;
                                    case 6:
                                        obj.rotation.a = t;
                                        break;
                                    case 7:
                                        obj.scale.componentX = t;
                                        break;
                                    case 8:
                                        obj.scale.componentY = t;
                                        break;
                                    case 9:
                                        obj.scale.componentZ = t;
                                        break;
                                    case 10:
                                        obj.pivot = t;
                                        break;
                                    case 15:
                                        obj.previousRotation.r = t;
                                        break;
                                    case 16:
                                        obj.previousRotation.g = t;
                                        break;
                                    case 17:
                                        obj.previousRotation.b = t;
                                        break;
                                    case 18:
                                        obj.previousRotation.a = t;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }


                        // The depth is the z value of the node's origin after the projection, view
                        // and model matrices are applied.
                        obj.updateMatrix();
                        Matrix4 objviewmatrix = Matrix4.multiply(viewmatrix, obj.modelMatrix);
                        float vec4[] = new float[]{0.0F, 0.0F, 0.0F, 1.0F};
                        float res[] = new float[4];
                        Matrix.multiplyMV(res, 0, objviewmatrix.values, 0, vec4, 0);
                        obj.depth = res[2];


                        ++i;
                    }


                    obj_nums = screen.nodes.length;
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeEffectSection", "screen.render_objects.length=" + screen.nodes.length);


                    // draw the remaining nodes from the largest depth down
                    for (int render_nums = 0; render_nums < obj_nums; ++render_nums) {
                        // Selection by repeated scan: each outer step draws the undrawn node with
                        // the greatest depth, and ties go to the lower index. A node whose depth
                        // is not above -9999 is never picked, so it is not drawn, and that step
                        // draws nothing.
                        float distance = -9999.0F;
                        int rend_obj_index = -1;

                        for (int iter = 0; iter < obj_nums; ++iter) {
                            SceneNode iter_obj = screen.nodes[iter];
                            if (!iter_obj.visible && iter_obj.depth > distance) {
                                rend_obj_index = iter;
                                distance = iter_obj.depth;
                            }
                        }

                        if (rend_obj_index >= 0) {
                            SceneNode rend_obj = screen.nodes[rend_obj_index];
                            ThemeData theme = this.themeData;
                            if (rend_obj.model == null) {
                                rend_obj.model = theme.meshes[rend_obj.index];
                            }
                            if (rend_obj.renderState == null) {
                                rend_obj.renderState = theme.materials[rend_obj.materialIndex];
                            }

                            Matrix4 objmatrix = rend_obj.modelMatrix;

                            // Defaults give white with full alpha and the whole texture, a uv rect
                            // of (0, 0, 1, 1). Without matching curves the material's offset and
                            // scale are left as they are.
                            float r = 1.0F;
                            float g = 1.0F;
                            float b = 1.0F;
                            float a = 1.0F;
                            boolean debugcolor = false;
                            boolean frame = false;
                            boolean uv_rect = false;
                            boolean uv_offset = false;
                            float uv_rect_left = 0.0F;
                            float uv_rect_top = 0.0F;
                            float uv_rect_width = 1.0F;
                            float uv_rect_height = 1.0F;
                            float uv_offset_x = 0.0F;
                            float uv_offset_y = 0.0F;
                            float uv_offset_width = 1.0F;
                            float uv_offset_height = 1.0F;
                            // Second curve pass for material channels. Ordinal 11 alone turns on
                            // the color upload, so curves on 12 to 14 change the color only when a
                            // curve on 11 is also present. Ordinals 15 to 18 here feed the uv
                            // rect, while the first pass wrote them into previousRotation.
                            if (rend_obj.transforms != null) {
                                int i_mat = 0;
                                for (int curvesNum = rend_obj.transforms.length; i_mat < curvesNum; ++i_mat) {
                                    Curve cv = rend_obj.transforms[i_mat];
                                    float t = cv.evaluate(time, this.themeData.frameRate);
                                    switch (cv.channel.ordinal()) {
                                        case 10:
                                            rend_obj.pivot = t;
                                            frame = true;
                                            break;
                                        case 11:
                                            debugcolor = true;
                                            r = t;
                                            break;
                                        case 12:
                                            g = t;
                                            break;
                                        case 13:
                                            b = t;
                                            break;
                                        case 14:
                                            a = t;
                                            break;
                                        case 15:
                                            uv_rect_left = t;
                                            uv_rect = true;
                                            break;
                                        case 16:
                                            uv_rect_top = t;
                                            uv_rect = true;
                                            break;
                                        case 17:
                                            uv_rect_width = t;
                                            uv_rect = true;
                                            break;
                                        case 18:
                                            uv_rect_height = t;
                                            uv_rect = true;
                                            break;
                                        case 19:
                                            uv_offset_x = t;
                                            uv_offset = true;
                                            break;
                                        case 20:
                                            uv_offset_y = t;
                                            uv_offset = true;
                                            break;
                                        case 21:
                                            uv_offset_width = t;
                                            uv_offset = true;
                                            break;
                                        case 22:
                                            uv_offset_height = t;
                                            uv_offset = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // Flipbook: pivot picks a cell in a grid of opacity (SubU) columns by
                            // speed (SubV) rows, counted left to right and from the top, with v
                            // measured from the bottom. Example: 4 columns, 2 rows and pivot 5
                            // give column 1, row 1, offset (0.25, 0.0) and scale (0.25, 0.5). The
                            // pivot is truncated to an int.
                            if (frame) {
                                RenderState mat = rend_obj.renderState;
                                float image_nums_x = rend_obj.opacity;
                                float unit_u = 1.0F / image_nums_x;
                                float unit_v = 1.0F / rend_obj.speed;
                                int index_pivot = (int) rend_obj.pivot;
                                int columns = (int) image_nums_x;
                                int frame_x_index = index_pivot % columns;
                                int frame_y_index = index_pivot / columns;
                                mat.offset.componentX = (float) frame_x_index * unit_u;
                                mat.offset.componentY = 1.0F - (float) (frame_y_index + 1) * unit_v;
                                mat.scale.componentX = unit_u;
                                mat.scale.componentY = unit_v;
                            }

                            // Applied after the flipbook step, so uv rect curves override the
                            // offset and scale that a pivot curve computed.
                            if (uv_rect) {
                                RenderState mat = rend_obj.renderState;
                                mat.offset.componentX = uv_rect_left;
                                mat.offset.componentY = uv_rect_top;
                                mat.scale.componentX = uv_rect_width;
                                mat.scale.componentY = uv_rect_height;
                            }

                            // Writes uvOffset and uvScale, which are separate from the offset and
                            // scale set by the flipbook and uv rect steps.
                            if (uv_offset) {
                                RenderState mat = rend_obj.renderState;
                                mat.uvOffset.componentX = uv_offset_x;
                                mat.uvOffset.componentY = uv_offset_y;
                                mat.uvScale.componentX = uv_offset_width;
                                mat.uvScale.componentY = uv_offset_height;
                            }

                            // The material is applied before its shader's uniform locations are
                            // written below.
                            rend_obj.renderState.apply();
                            Matrix4.ortho(-5.0F, 5.0F, 5.0F, -5.0F);


                            // The shader receives the same three matrices the depth pass combined:
                            // the screen's start matrix as projection, its end matrix as view, and
                            // the node's model matrix.
                            rend_obj.renderState.shader.setMatrix(rend_obj.renderState.shader.projLocation, screen.startMatrix);
                            rend_obj.renderState.shader.setMatrix(rend_obj.renderState.shader.viewLocation, screen.endMatrix);
                            rend_obj.renderState.shader.setMatrix(rend_obj.renderState.shader.modelLocation, objmatrix);


                            // Without a curve on ordinal 11 no color uniform is set, and whatever
                            // value the shader already holds stays in place.
                            if (debugcolor) {
                                GLES30.glUniform4f(rend_obj.renderState.shader.mainColorLocation, r, g, b, a);
                            }

                            quadSize.draw();
                            // Marks the node as drawn so later scans skip it; the first pass
                            // clears the mark again on the next update.
                            rend_obj.visible = true;
                        }
                    }

                    GLES30.glBlendFunc(770, 771);
                }
            }
        }
    }

    /**
     * Returns theme and fallback texture ids to the shared free list and lowers the load count for textures at
     * loadLevel 2. Setting initialized afterwards keeps update() from running its setup and
     * drawing block again.
     */
    @Override
    public void release() {
        // Ids below zero are skipped, and loadCount is lowered only for textures at loadLevel 2.
        if (themeData.textures != null) {
            for (Texture t : themeData.textures) {
                if (t.glTextureId >= 0)
                    Texture.freeTextureIds.add(t.glTextureId);
                if (t.loadLevel == 2)
                    Texture.loadCount--;
            }
        }
        // textureA to textureD are not returned here, since their ids are copied from the layer
        // renderers.
        if (blankTexture != null) {
            if (blankTexture.glTextureId >= 0)
                Texture.freeTextureIds.add(blankTexture.glTextureId);
            if (blankTexture.loadLevel == 2)
                Texture.loadCount--;
            // Clearing the field means a later setup would build and upload a new fallback
            // texture, but initialized, set just below, stops update from reaching that code.
            blankTexture = null;
        }
        initialized = true;
    }

    @Override
    public void setParam(String name, float value) {
    }

    @Override
    public void setStringParam(String key, String value) {
        // An empty or null key is ignored, as are keys with other spellings. Keys must match
        // "postiont_x" and "postiont_y" exactly as written. A value that is not a number makes
        // Float.parseFloat throw.
        if (TextUtils.isEmpty(key))
            return;

        switch (key) {
            case "postiont_x":
                trans.componentX = Float.parseFloat(value);
                break;
            case "postiont_y":
                trans.componentY = Float.parseFloat(value);
                break;
            case "rotation": {
                // Stored without the sign flip that setRotation applies, then passed to rotateM as
                // it is.
                rotation = Float.parseFloat(value);
                break;
            }
        }
    }

    @Override
    public boolean seek(float time) {
        // The given time is stored as the theme's filterAspect, and the theme is reloaded from
        // fileName. getTime returns that same value. fileName is set only by loadWithTime, so seek
        // needs loadWithTime to have run first.
        themeData.filterAspect = time;
        themeData.loadTheme(fileName, version);
        return true;
    }

    @Override
    public float getTime() {
        return themeData.filterAspect;
    }

    @Override
    public Object clone() {
        // The shallow copy from EffectBase still shares shaders, textures, the quad and the
        // transform objects with the original; only themeData is replaced below.
        VideoThemeSection clone = (VideoThemeSection) super.clone();
        clone.themeData = (ThemeData) themeData.clone();
        return clone;
    }

    /**
     * Loads with the current version but sets neither fileName nor filterAspect, unlike
     * loadWithTime.
     */
    @Override
    public boolean load(String filefolder) {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeEffectSection", "load file name main? = " + filefolder);
        ThemeData themedata = new ThemeData();
        themedata.loadTheme(filefolder, this.version);
        this.themeData = themedata;
        return true;
    }

    @Override
    public boolean loadWithTime(String filefolder, float filterAspect) {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeEffectSection", "load file name = " + filefolder);
        ThemeData themedata = new ThemeData();
        // filterAspect is set before loadTheme so the loader can read it; create passes its
        // filterAspect argument here.
        themedata.filterAspect = filterAspect;
        themedata.loadTheme(filefolder, this.version);
        this.themeData = themedata;
        // Remembered so seek can reload the same folder.
        this.fileName = filefolder;
        return true;
    }

    @Override
    public void setLength(float length) {
        if (themeData == null) {
            return;
        }
        // Scales the frame rate by the ratio of the old duration to the new length, so the product
        // of duration and frameRate stays the same. Example: duration 4 and frameRate 30 with
        // length 2 give frameRate 60 and duration 2, keeping the product at 120.
        themeData.frameRate = (themeData.duration / length) * themeData.frameRate;
        themeData.duration = length;

    }

    @Override
    public boolean needsUpdate(float time) {
        // Returns false only when time is within 0.00001 of the theme duration; with duration 2, a
        // time of 2.000005 gives false and a time of 1.9 gives true.
        return Math.abs(themeData.duration - time) > 0.00001f;
    }
}
