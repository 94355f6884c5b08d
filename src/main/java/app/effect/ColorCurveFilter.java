/*
 * Applies one of several fixed color-grading looks to the incoming video frame on the GPU, chosen
 * once by the integer passed to the constructor. The constructor picks a fragment shader for that
 * integer, and update uses the same integer to pick which two drawable resources are decoded and
 * uploaded as lookup textures. In each shader, hl_images[0] is the frame from layers[0],
 * hl_images[1] is the curve map held in lookupTexture and hl_images[2] is the second map held in
 * vignetteTexture. The maps are uploaded lazily during update, which also issues the GL calls, and
 * after a successful upload their bitmaps are recycled.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import editor.timeline.AppHolder;

import fx.HlShaderProgram;
import fx.ShaderMaterial;
import fx.TextureRenderer;
import fx.TimelineEffect;

import java.util.Objects;

public class ColorCurveFilter extends TimelineEffect {
    /**
     * Set once from the constructor argument; it selects both the shader branch in the constructor
     * and the case in update, so the two must stay in step when a look is added or changed.
     */
    public final int filterType;
    /**
     * Compiled from the shader source chosen in the constructor; every branch assigns it.
     */
    public HlShaderProgram program;
    /**
     * Drawable built with sizes 2.0 by 2.0; mesh.draw() in update is what runs the shader over the
     * frame.
     */
    public ShaderMaterial mesh;
    /**
     * Receives the curve map; the shaders sample it as hl_images[1], with a channel value along x
     * and a fixed band along y.
     */
    public TextureRenderer lookupTexture;
    /**
     * Receives the second map, sampled as hl_images[2]; every branch except level 2 indexes it
     * along x by the squared distance from the frame center.
     */
    public TextureRenderer vignetteTexture;
    /**
     * Decoded resource bitmaps are held only until their texture upload succeeds, then recycled
     * and set to null.
     */
    public Bitmap mapBitmap;
    public Bitmap vignetteBitmap;
    /**
     * True until the matching texture upload succeeds; update keeps attempting uploads while
     * either flag is true.
     */
    public boolean mapPending;
    public boolean vignettePending;

    /**
     * Builds the mesh, the shader program and two empty texture holders for the given level; no
     * bitmap is decoded here, so the first update does the resource reads and uploads. Levels 1
     * and 3 get the same shader source, and every value other than 1 to 4, including 0 and
     * negatives, takes the last branch.
     */
    public ColorCurveFilter(int level) {
        program = null;
        mesh = null;
        lookupTexture = null;
        vignetteTexture = null;
        mapBitmap = null;
        vignetteBitmap = null;
        // Both uploads start pending so the first update decodes and uploads the maps.
        mapPending = true;
        vignettePending = true;
        filterType = level;
        if (level == 1) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 1 applies the curve map first, sampling rows at y 0.16666, 0.5 and 0.8333, the
            // centers of three equal horizontal bands (1/6, 3/6, 5/6), so red, green and blue each
            // use their own band. Then tc maps uv from 0..1 to -1..1 and d = dot(tc, tc) is 0 at
            // the center, 1 at mid-edges and 2 at corners; for uv (1, 0.5), tc is (1, 0) and d is
            // 1. Each channel is then looked up in the second map at (d, channel).
            program = new HlShaderProgram("",
                    "uniform sampler2D hltex1;" + '\n' +
                            "uniform sampler2D hltex2;" + '\n' +
                            "void main(){" + '\n' +
                            "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);" + '\n' +
                            "vec4 textureColor = vec4(1, 1, 1, 1);" + '\n' +
                            "textureColor = texture2D(hl_images[0], uv);" + '\n' +
                            "textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;" + '\n' +
                            "textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;" + '\n' +
                            "textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;" + '\n' +
                            "vec2 tc = (2.0 * uv) - 1.0;" + '\n' +
                            "float d = dot(tc, tc);" + '\n' +
                            "vec2 lookup = vec2(d, textureColor.r);" + '\n' +
                            "textureColor.r = texture2D(hl_images[2], lookup).r;" + '\n' +
                            "lookup.y = textureColor.g;" + '\n' +
                            "textureColor.g = texture2D(hl_images[2], lookup).g;" + '\n' +
                            "lookup.y = textureColor.b;" + '\n' +
                            "textureColor.b = texture2D(hl_images[2], lookup).b;" + '\n' +
                            "gl_FragColor = textureColor;" + '\n' +
                            "}" + '\n');
            // The texture holders start empty; update fills them from drawable resources on first
            // use.
            lookupTexture = new TextureRenderer();
            vignetteTexture = new TextureRenderer();
            mapPending = true;
            vignettePending = true;
        } else if (level == 2) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 2 applies the same three-band curve, then multiplies the color by a 3x3 matrix
            // whose nine values fill its columns in order, since GLSL mat3 is column-major. Luma
            // with weights 0.3, 0.59 and 0.11, which sum to 1.0, gives the x coordinate in the
            // second map and each channel gives the y, so here the second map acts as a
            // luma-by-channel table rather than a distance lookup.
            program = new HlShaderProgram("",
                    "uniform sampler2D hltex1;" + '\n' +
                            "uniform sampler2D hltex2;" + '\n' +
                            "mat3 saturateMatrix = mat3(" + '\n' +
                            "1.1402," + '\n' +
                            "-0.0598," + '\n' +
                            "-0.061," + '\n' +
                            "-0.1174," + '\n' +
                            "1.0826," + '\n' +
                            "-0.1186," + '\n' +
                            "-0.0228," + '\n' +
                            "-0.0228," + '\n' +
                            "1.1772);" + '\n' +
                            " " + '\n' +
                            "vec3 lumaCoeffs = vec3(0.3, 0.59, 0.11);" + '\n' +
                            " " + '\n' +
                            "void main(){" + '\n' +
                            "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);" + '\n' +
                            "vec4 textureColor = vec4(1, 1, 1, 1);" + '\n' +
                            "textureColor = texture2D(hl_images[0], uv);" + '\n' +
                            "textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;" + '\n' +
                            "textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;" + '\n' +
                            "textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;" + '\n' +
                            "vec3 texel = textureColor.rgb;" + '\n' +
                            "texel = saturateMatrix * texel;" + '\n' +
                            "float luma = dot(lumaCoeffs, texel);" + '\n' +
                            "textureColor.r = texture2D(hl_images[2], vec2(luma, texel.r)).r;" + '\n' +
                            "textureColor.g = texture2D(hl_images[2], vec2(luma, texel.g)).g;" + '\n' +
                            "textureColor.b = texture2D(hl_images[2], vec2(luma, texel.b)).b;" + '\n' +
                            "gl_FragColor = textureColor;" + '\n' +
                            "}" + '\n');
            lookupTexture = new TextureRenderer();
            vignetteTexture = new TextureRenderer();
            mapPending = true;
            vignettePending = true;
        } else if (level == 3) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 3 uses the same shader source as level 1; only the maps chosen in update
            // differ.
            program = new HlShaderProgram("",
                    "uniform sampler2D hltex1;" + '\n' +
                            "uniform sampler2D hltex2;" + '\n' +
                            "void main(){" + '\n' +
                            "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);" + '\n' +
                            "vec4 textureColor = vec4(1, 1, 1, 1);" + '\n' +
                            "textureColor = texture2D(hl_images[0], uv);" + '\n' +
                            "textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;" + '\n' +
                            "textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;" + '\n' +
                            "textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;" + '\n' +
                            "vec2 tc = (2.0 * uv) - 1.0;" + '\n' +
                            "float d = dot(tc, tc);" + '\n' +
                            "vec2 lookup = vec2(d, textureColor.r);" + '\n' +
                            "textureColor.r = texture2D(hl_images[2], lookup).r;" + '\n' +
                            "lookup.y = textureColor.g;" + '\n' +
                            "textureColor.g = texture2D(hl_images[2], lookup).g;" + '\n' +
                            "lookup.y = textureColor.b;" + '\n' +
                            "textureColor.b = texture2D(hl_images[2], lookup).b;" + '\n' +
                            "gl_FragColor = textureColor;" + '\n' +
                            "}" + '\n');
            lookupTexture = new TextureRenderer();
            vignetteTexture = new TextureRenderer();
            mapPending = true;
            vignettePending = true;
        } else if (level == 4) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 4 reverses level 1's order: the distance-based lookup in hl_images[2] runs
            // first and the three-band curve in hl_images[1] runs on its result, so swapping the
            // two blocks changes the output for the same maps.
            program = new HlShaderProgram("",
                    "uniform sampler2D hltex1;" + '\n' +
                            "uniform sampler2D hltex2;" + '\n' +
                            "void main(){" + '\n' +
                            "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);" + '\n' +
                            "vec4 textureColor = vec4(1, 1, 1, 1);" + '\n' +
                            "textureColor = texture2D(hl_images[0], uv);" + '\n' +
                            "vec2 tc = (2.0 * uv) - 1.0;" + '\n' +
                            "float d = dot(tc, tc);" + '\n' +
                            "vec2 lookup = vec2(d, textureColor.r);" + '\n' +
                            "textureColor.r = texture2D(hl_images[2], lookup).r;" + '\n' +
                            "lookup.y = textureColor.g;" + '\n' +
                            "textureColor.g = texture2D(hl_images[2], lookup).g;" + '\n' +
                            "lookup.y = textureColor.b;" + '\n' +
                            "textureColor.b = texture2D(hl_images[2], lookup).b;" + '\n' +
                            "vec2 red = vec2(textureColor.r, 0.16666);" + '\n' +
                            "vec2 green = vec2(textureColor.g, 0.5);" + '\n' +
                            "vec2 blue = vec2(textureColor.b, .83333);" + '\n' +
                            "textureColor.r = texture2D(hl_images[1], red).r;" + '\n' +
                            "textureColor.g = texture2D(hl_images[1], green).g;" + '\n' +
                            "textureColor.b = texture2D(hl_images[1], blue).b;" + '\n' +
                            "gl_FragColor = textureColor;" + '\n' +
                            "}" + '\n');
            lookupTexture = new TextureRenderer();
            vignetteTexture = new TextureRenderer();
            mapPending = true;
            vignettePending = true;
        } else {
            // This is the fallback shader for 0 and every level other than 1 to 4. Its blend
            // weight value = smoothstep(0, 1.25, pow(d, 1.35) / 1.65) is 0 at the center, about
            // 0.48 at d = 1 (1 / 1.65 = 0.606, t = 0.606 / 1.25 = 0.485, t*t*(3 - 2t) ≈ 0.48), and
            // 1 at the corners, where d = 2 gives about 1.55, which is above 1.25. Band three's
            // result therefore dominates the center and fades out toward the corners.
            program = null;
            mesh = null;
            lookupTexture = null;
            vignetteTexture = null;
            mapBitmap = null;
            vignetteBitmap = null;
            mapPending = true;
            vignettePending = true;
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // The curve map is read as four bands sampled at y 0.125, 0.375, 0.625 and 0.875, the
            // centers of quarters (1/8, 3/8, 5/8, 7/8). Band one curves each channel, and band two
            // maps the luma of that result to a color. The two are averaged and multiplied by the
            // saturate matrix, then the distance lookup runs. Band three is blended in by distance
            // and band four gives the final curve, while alpha is carried over from the source
            // pixel.
            program = new HlShaderProgram("",
                    "uniform sampler2D hltex1;" + '\n' +
                            "uniform sampler2D hltex2;" + '\n' +
                            "mat3 saturate = mat3(" + '\n' +
                            "1.210300," + '\n' +
                            "-0.089700," + '\n' +
                            "-0.091000," + '\n' +
                            "-0.176100," + '\n' +
                            "1.123900," + '\n' +
                            "-0.177400," + '\n' +
                            "-0.034200," + '\n' +
                            "-0.034200," + '\n' +
                            "1.265800);" + '\n' +
                            "vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); " + '\n' +
                            "vec3 desaturate = vec3(0.3, 0.59, 0.11);" + '\n' +
                            " " + '\n' +
                            "void main(){" + '\n' +
                            "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);" + '\n' +
                            "vec4 textureColor = vec4(1, 1, 1, 1);" + '\n' +
                            "textureColor = texture2D(hl_images[0], uv);" + '\n' +
                            "vec3 texel = textureColor.rgb;" + '\n' +
                            "vec2 lookup;" + '\n' +
                            "lookup.y = 0.125;" + '\n' +
                            "lookup.x = texel.r;" + '\n' +
                            "texel.r = texture2D(hl_images[1], lookup).r;" + '\n' +
                            "lookup.x = texel.g;" + '\n' +
                            "texel.g = texture2D(hl_images[1], lookup).g;" + '\n' +
                            "lookup.x = texel.b;" + '\n' +
                            "texel.b = texture2D(hl_images[1], lookup).b;" + '\n' +
                            "float desaturatedColor;" + '\n' +
                            "vec3 result = vec3(1.0,1.0,1.0);" + '\n' +
                            "desaturatedColor = dot(desaturate, texel);" + '\n' +
                            "" + '\n' +
                            "lookup.x = desaturatedColor;" + '\n' +
                            "lookup.y = 0.375;" + '\n' +
                            "result.r = texture2D(hl_images[1], lookup).r;" + '\n' +
                            "lookup.x = desaturatedColor;" + '\n' +
                            "result.g = texture2D(hl_images[1], lookup).g;" + '\n' +
                            "lookup.x = desaturatedColor;" + '\n' +
                            "result.b = texture2D(hl_images[1], lookup).b;" + '\n' +
                            "texel = saturate * mix(texel, result, 0.5);" + '\n' +
                            "vec2 tc = (2.0 * uv) - 1.0;" + '\n' +
                            "float d = dot(tc, tc);" + '\n' +
                            "vec3 sampled= vec3(1.0, 1.0, 1.0);" + '\n' +
                            "lookup.y = 0.5;" + '\n' +
                            "lookup = vec2(d, texel.r);" + '\n' +
                            "texel.r = texture2D(hl_images[2], lookup).r;" + '\n' +
                            "lookup.y = texel.g;" + '\n' +
                            "texel.g = texture2D(hl_images[2], lookup).g;" + '\n' +
                            "lookup.y = texel.b;" + '\n' +
                            "texel.b  = texture2D(hl_images[2], lookup).b;" + '\n' +
                            "float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);" + '\n' +
                            "lookup.x = texel.r;" + '\n' +
                            "lookup.y = 0.625;" + '\n' +
                            "sampled.r = texture2D(hl_images[1], lookup).r;" + '\n' +
                            "lookup.x = texel.g;" + '\n' +
                            "sampled.g = texture2D(hl_images[1], lookup).g;" + '\n' +
                            "lookup.x = texel.b;" + '\n' +
                            "sampled.b = texture2D(hl_images[1], lookup).b;" + '\n' +
                            "texel = mix(sampled, texel, value);" + '\n' +
                            "lookup.x = texel.r;" + '\n' +
                            "lookup.y = 0.875;" + '\n' +
                            "texel.r = texture2D(hl_images[1], lookup).r;" + '\n' +
                            "lookup.x = texel.g;" + '\n' +
                            "texel.g = texture2D(hl_images[1], lookup).g;" + '\n' +
                            "lookup.x = texel.b;" + '\n' +
                            "texel.b = texture2D(hl_images[1], lookup).b;" + '\n' +
                            "gl_FragColor = vec4(texel, textureColor.a);" + '\n' +
                            "}" + '\n');
            lookupTexture = new TextureRenderer();
            vignetteTexture = new TextureRenderer();
            mapPending = true;
            vignettePending = true;
        }
    }
    /**
     * Neither parameter setter has any effect; the look is fixed by filterType.
     */
    @Override
    public void setParam(String key, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }
    /**
     * Draws one frame: it applies the program's transform, uploads any pending maps, sets uniforms
     * and the three texture units, draws the mesh and unbinds the program. Every case runs the
     * same steps and differs only in the drawable resources that feed the two textures. Case
     * numbers line up with constructor levels, so level 0 pairs the fallback shader with the case
     * 0 maps.
     */
    @Override
    public void update(float time) {
        switch (filterType) {
            case 0:
                program.applyTransform();
                // Both blocks run whenever either flag is set; a map that is already uploaded has
                // a null bitmap, so it is decoded and uploaded again on such a frame.
                if (mapPending || vignettePending) {
                    // Decoding is skipped when a bitmap from an upload that returned false on an
                    // earlier frame is still held.
                    if (mapBitmap == null){
                        mapBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.early_bird_curves_overlay_map_blowout_earlybird_map);
                    }
                    // When drawBitmap returns false, the flag stays set and the bitmap is kept, so
                    // the upload is tried again on the next update.
                    if (lookupTexture.drawBitmap(mapBitmap, false)) {
                        mapPending = false;
                        // After a successful upload the bitmap is recycled and the field cleared;
                        // recycle is skipped if the bitmap is already recycled.
                        if (!mapBitmap.isRecycled()) {
                            mapBitmap.recycle();
                            mapBitmap = null;
                        }
                    }
                    // The second map is handled the same way, independently of whether the curve
                    // map upload succeeded.
                    if (vignetteBitmap == null){
                        vignetteBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),  R.drawable.vignette_map);
                    }
                    if (vignetteTexture.drawBitmap(vignetteBitmap, false)) {
                        vignettePending = false;
                        if (!vignetteBitmap.isRecycled()) {
                            vignetteBitmap.recycle();
                            vignetteBitmap = null;
                        }
                    }
                }
                // speed is inherited from the base class and goes to the program as the duration
                // together with time; the shader sources built in this class do not reference time
                // or duration.
                program.setDuration(speed);
                program.setTime(time);
                // The unit indexes must match hl_images[0..2] in the shader: 2 is the second map,
                // 1 is the curve map and 0 is the incoming frame from layers[0].
                program.setFxFrame(2, vignetteTexture);
                program.setFxFrame(1, lookupTexture);
                program.setFxFrame(0, layers[0]);
                mesh.draw();
                Objects.requireNonNull(program);
                // Unbinding the program after the draw leaves no shader of this effect bound for
                // whatever draws next.
                GLES30.glUseProgram(0);
                return;
            case 1:
                program.applyTransform();
                if (mapPending || vignettePending) {
                    if (mapBitmap == null){
                        mapBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.lomo_map);
                    }
                    if (lookupTexture.drawBitmap(mapBitmap, false)) {
                        mapPending = false;
                        if (!mapBitmap.isRecycled()) {
                            mapBitmap.recycle();
                            mapBitmap = null;
                        }
                    }
                    if (vignetteBitmap == null){
                        vignetteBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),  R.drawable.vignette_map);
                    }
                    if (vignetteTexture.drawBitmap(vignetteBitmap, false)) {
                        vignettePending = false;
                        if (!vignetteBitmap.isRecycled()) {
                            vignetteBitmap.recycle();
                            vignetteBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(2, vignetteTexture);
                program.setFxFrame(1, lookupTexture);
                program.setFxFrame(0, layers[0]);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
            case 2:
                program.applyTransform();
                if (mapPending || vignettePending) {
                    if (mapBitmap == null){
                        mapBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.valencia_map);
                    }
                    if (lookupTexture.drawBitmap(mapBitmap, false)) {
                        mapPending = false;
                        if (!mapBitmap.isRecycled()) {
                            mapBitmap.recycle();
                            mapBitmap = null;
                        }
                    }
                    if (vignetteBitmap == null){
                        // Case 2 is the only case whose second map is not vignette_map; level 2's
                        // shader indexes it by luma instead of distance.
                        vignetteBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),  R.drawable.valencia_gradient_map);
                    }
                    if (vignetteTexture.drawBitmap(vignetteBitmap, false)) {
                        vignettePending = false;
                        if (!vignetteBitmap.isRecycled()) {
                            vignetteBitmap.recycle();
                            vignetteBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(2, vignetteTexture);
                program.setFxFrame(1, lookupTexture);
                program.setFxFrame(0, layers[0]);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
            case 3:
                program.applyTransform();
                if (mapPending || vignettePending) {
                    if (mapBitmap == null){
                        mapBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.walden_map);
                    }
                    if (lookupTexture.drawBitmap(mapBitmap, false)) {
                        mapPending = false;
                        if (!mapBitmap.isRecycled()) {
                            mapBitmap.recycle();
                            mapBitmap = null;
                        }
                    }
                    if (vignetteBitmap == null){
                        vignetteBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),  R.drawable.vignette_map);
                    }
                    if (vignetteTexture.drawBitmap(vignetteBitmap, false)) {
                        vignettePending = false;
                        if (!vignetteBitmap.isRecycled()) {
                            vignetteBitmap.recycle();
                            vignetteBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(2, vignetteTexture);
                program.setFxFrame(1, lookupTexture);
                program.setFxFrame(0, layers[0]);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
            // filterType 4 and every value outside 0 to 3 land here, so levels above 4 or below 0
            // pair the fallback shader with these maps.
            default:
                program.applyTransform();
                if (mapPending || vignettePending) {
                    if (mapBitmap == null){
                        mapBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.xpro_map);
                    }
                    if (lookupTexture.drawBitmap(mapBitmap, false)) {
                        mapPending = false;
                        if (!mapBitmap.isRecycled()) {
                            mapBitmap.recycle();
                            mapBitmap = null;
                        }
                    }
                    if (vignetteBitmap == null){
                        vignetteBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),  R.drawable.vignette_map);
                    }
                    if (vignetteTexture.drawBitmap(vignetteBitmap, false)) {
                        vignettePending = false;
                        if (!vignetteBitmap.isRecycled()) {
                            vignetteBitmap.recycle();
                            vignetteBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(2, vignetteTexture);
                program.setFxFrame(1, lookupTexture);
                program.setFxFrame(0, layers[0]);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
        }
    }
}
