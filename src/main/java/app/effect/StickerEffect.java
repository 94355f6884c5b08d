/*
 * Draws one sticker (a still image, an animated GIF or an APNG) as a textured quad placed in pixel
 * coordinates, with rotation, opacity, mirroring and keyframed movement. Parameters arrive as
 * strings through setStringParam; the "end" call then decodes, mirrors, alpha-adjusts and caches
 * still bitmaps, while onFrame decodes GIF and APNG frames on first use and picks the frame for
 * the current time. onFrame uploads currentBitmap into gifProgram and draws quad with
 * stickerShader, or with markShader when mark mode is on. Per-instance maps and the static
 * gifCache and apngCache hold decoded bitmaps until release() recycles them.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.text.TextUtils;

import apng.ApngFrame;
import apng.cache.ApngFrames;
import apng.cache.GifDecoder;
import apng.cache.GifFrame;
import apng.cache.GifStickerHelper;
import apng.cache.StickerOptions;
import app.export.EditorView;
import app.export.ToolScreenLog;
import app.media.bitmap.SafeBitmapFactory;
import app.alvomex.TextPicConfig;
import editor.timeline.AppHolder;
import fx.DensityHolder;
import fx.GlQuad;
import fx.HlShaderProgram;
import fx.RenderState;
import fx.TextureRenderer;
import fx.TimelineEffect;
import logging.Logger2;
import app.coroutines.CoroutineUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StickerEffect extends TimelineEffect {
    /**
     * Static, so each new instance overwrites the size that every other instance draws against.
     */
    public static int screenHeight;
    public static int screenWidth;
    public float height;
    public int isFadeShow;
    /**
     * Raw keyframe text; setStringParam parses it into moveKeyframes only when it changes.
     */
    public String stickerMoveStr;
    public String stickerName;
    public String stickerPath;
    public int stickerResId;
    public float width;
    /**
     * Shared by all instances and keyed by path plus mirror plus alpha; puts in onFrame and the
     * sweep in release() both lock on this map.
     */
    public static HashMap<String, StickerOptions> gifCache = new HashMap<>();
    /**
     * Keyed by path alone, so mirroring and alpha are applied to each chosen frame in onFrame
     * rather than baked into the cached frames.
     */
    public static HashMap<String, ApngFrames> apngCache = new HashMap<>();

    /**
     * Offset added to the local frame time before the keyframe lookup, so keyframe times are
     * absolute timeline times.
     */
    public float startTime = 0;
    public float endTime = 0;
    /**
     * "gif" and "apng" select the animated paths in onFrame; any other value, or null, leaves the
     * still bitmap loaded on "end".
     */
    public String stickerType = null;
    /**
     * Degrees; the mark path negates it for Matrix.rotateM and the main path converts it to
     * radians for the shader.
     */
    public float rotation = 0;
    public float posX = 0;
    public float posY = 0;
    /**
     * One row per keyframe: [0] start time, [1] end time, [2] x, [3] y, as read by
     * findMoveKeyframe and onFrame.
     */
    public float[][] moveKeyframes = null;
    /**
     * When 1, the fragment shader replaces the texel alpha with a blurred and contrast-stretched
     * neighbour average.
     */
    public int doodleOrNot = 0;
    /**
     * Still bitmaps loaded from a resource id, keyed "resId_mirror_alpha".
     */
    public HashMap<String, Bitmap> resBitmapCache = new HashMap<>();
    /**
     * Still bitmaps loaded from a file path, keyed by path, mirror and alpha concatenated with no
     * separator.
     */
    public HashMap<String, Bitmap> pathBitmapCache = new HashMap<>();
    /**
     * GIF frame sets decoded from a resource id, keyed "resId_mirror"; alpha is not part of this
     * key.
     */
    public HashMap<String, StickerOptions> gifFramesByRes = new HashMap<>();
    /**
     * Bitmap uploaded into gifProgram whenever needsRedraw is set; it may be owned by a cache, by
     * tempBitmap or by a frame list.
     */
    public Bitmap currentBitmap = null;
    public float time = 0;
    /**
     * Chooses the blend function in onFrame; read from currentBitmap just before each upload.
     */
    public boolean premultiplied = true;
    /**
     * Receives currentBitmap through drawBitmap and is bound as texture 0 of stickerShader.
     */
    public TextureRenderer gifProgram = null;

    public GlQuad quad = null;
    public HlShaderProgram stickerShader = null;
    public HlShaderProgram markShader = null;
    /**
     * Set when currentBitmap must be re-uploaded; cleared only once drawBitmap reports success, so
     * a failed upload is retried next frame.
     */
    public boolean needsRedraw = false;
    /**
     * 0 leaves the image as is; 1 flips horizontally, 2 flips both axes, 3 flips vertically.
     */
    public int mirrorType = 0;
    /**
     * Opacity in percent; 100 skips applyAlpha and is also passed to the shaders as markAlpha =
     * alpha / 100.
     */
    public int alpha = 100;
    public boolean markMode = false;
    /**
     * Final matrix for the mark shader, rebuilt from the orthographic and model matrices on every
     * mark-mode frame.
     */
    public float[] matrix = new float[16];
    /**
     * Derived APNG bitmap (alpha-adjusted or mirrored) shown last frame; recycled before the next
     * one is built so only one lives at a time.
     */
    public Bitmap tempBitmap = null;
    public boolean pending = false;
    /**
     * 1 means the next exported frame rebuilds gifProgram; any non-export frame sets it back to 1.
     */
    public int frameCounter = 1;

    /**
     * Records the output size in the static fields and builds the sticker shader. Its vertex stage
     * scales the unit quad by half the sticker size, rotates it, then moves it to move with y
     * flipped against view_size, so move is a top-left-origin pixel position. Example: view
     * 1000x800, move (500,400) puts the quad centre at (500,400) and then at clip (0,0). The
     * fragment stage averages the alpha of the 24 neighbours in a 5x5 window and stretches it
     * about 0.9: an average of 0.7 becomes (0.7-0.9)*2+0.9 = 0.5, clamped to 0..1.
     */
    public StickerEffect(int _width, int _height) {
        super();

        screenWidth = _width;
        screenHeight = _height;
        //the quad
        quad = new GlQuad(2.0f, 2.0f);

        //默认带贴纸
        stickerShader = new HlShaderProgram(
                //Vertex Shader
                "uniform float speedx;\n" +
                "uniform float speedy;\n" +
                "uniform vec2 move;\n" +
                "uniform vec2 size;\n" +
                "uniform vec2 view_size;\n" +
                "uniform float rotation;" +
                "vec2 rotate(vec2 pos,float r){\n" +
                "vec2 tuv=vec2(0,0);\n" +
                "float cs=cos(r);\n" +
                "float si=sin(r);\n" +
                "\ttuv.x=pos.x*cs-pos.y*si;\n" +
                "\ttuv.y=pos.x*si+pos.y*cs;\n" +
                "return tuv;\n" +
                "}\n" +
                "uniform int isFadeEnable;\n" +
                "varying float fadeAlpha;\n" +
                "uniform float fade_time;\n" +
                "void main(){\n" +
                "fadeAlpha = 1.0;\n" +
                "if(isFadeEnable != 0){\n" +
                "   if(time < fade_time){\n" +
                "       fadeAlpha = time / fade_time;\n" +
                "   }else if(time > duration - fade_time){\n" +
                "       fadeAlpha = (duration - time) / fade_time;\n" +
                "   }\n" +
                "}\n" +
                "vec4 pos=vec4(hlv_position.xyz,1);\n" +
                "pos.z*=0.001;\n" +
                "pos.x*=size.x*0.5;\n" +
                "pos.y*=size.y*0.5;\n" +
                "pos.xy=rotate(pos.xy,rotation);\n" +
                "pos.xy+=vec2(move.x,(view_size.y-move.y));\n" +
                "pos.x=((pos.x/view_size.x)-0.5)*2.0;\n" +
                "pos.y=((pos.y/view_size.y)-0.5)*2.0;\n" +
                "float uvx=hlv_texcoord.x;\n" +
                "float uvy=hlv_texcoord.y;\n" +
                "gl_Position=pos + vec4(speedx * time, speedy * time, 0.0, 0.0);\n" +
                "hlf_texcoord=vec2(uvx,1.0-uvy);\n" +
                "}\n",
                //Fragment Shader
                "// WaterMarkEffect;\n" +
                "varying float fadeAlpha;\n" +
                "uniform int doodleOrNot;\n" +
                "uniform float markAlpha;\n" +
                " \t\tfloat gauss_fuzzy(int Rank, sampler2D s1, vec2 tex, float dis_offset_x, float dis_offset_y){\n" +
                "\t\t  float resultAlpha = 0.0;\n" +
                "\n" +
                "\t\t  for(int i = -2; i <= 2; i++){\n" +
                "\t\t  \tfor(int j = -2; j <= 2; j++){\n" +
                "\t\t  \t\tif(i==0&&j==0)continue;\n" +
                "\t\t  \t\n" +
                "\t\t  \t\tvec2 texOffset;\n" +
                "\t\t  \t\ttexOffset.x = tex.x + float(i)*dis_offset_x;\n" +
                "\t\t  \t\ttexOffset.y = tex.y + float(j)*dis_offset_y;\n" +
                "\t\t  \t\t\n" +
                "\t\t  \t\tresultAlpha += texture2D(s1, texOffset).w;\n" +
                "\t\t  \t}\n" +
                "\t\t  }\n" +
                "\t\t  \n" +
                "\t\t  float R2= float((2*2+1)*(2*2+1));\n" +
                "\t\t  resultAlpha/=(R2 - 1.0);\n" +
                "\t\t  float s=0.9;\n" +
                "\t\t  resultAlpha=(resultAlpha-s)*2.0+s;\n" +
                "\t\t  if(resultAlpha>1.0)resultAlpha=1.0;\n" +
                "\t\t  if(resultAlpha<0.0)resultAlpha=0.0;\n" +
                "\n" +
                "\t\t  return resultAlpha;\n" +
                "\t\t}\n" +
                "\t\tvoid main(){\n" +
                "\t\t\tvec4 c2 = texture2D(hl_images[0], hlf_texcoord);\n" +
                "\t\t\t\n" +
                "\t\t\tif(doodleOrNot == 1){\n" +
                "\t\t\t\tfloat alp = gauss_fuzzy(1, hl_images[0], hlf_texcoord, 0.001, 0.001);\n" +
                "\t\t\t\tc2.w = alp;\n" +
                "\t\t\t}\n" +
                "\t\t\t\n" +
                "\t\t\tc2.w *= (fadeAlpha * markAlpha);\n" +
                "\t\t\tgl_FragColor = c2;\n" +
                "\t\t}\n");

        // The same renderer is stored in layers[1] and later bound as texture 0 by
        // stickerShader.setFxFrame.
        gifProgram = new TextureRenderer();
        layers[1] = gifProgram;
    }//StickerEffect

    /**
     * Acts only on a change of state. Enabling builds markShader from full GLSL 100 sources: the
     * vertex stage applies the uniform "matrix" directly, so onFrame must set it each frame, and
     * the fragment stage replaces the texture alpha with markAlpha instead of scaling it.
     * Disabling keeps the existing markShader object.
     */
    public void setMarkMode(boolean mark) {
        if (markMode == mark)
            return;
        markMode = mark;

        if (markMode) {
            markShader = new HlShaderProgram();
            //Vertex Shader
            markShader.vertexSource =
                    "#version 100\n" +
                    "precision mediump float;\n" +
                    "attribute vec3 hlv_position;\n" +
                    "attribute vec2 hlv_texcoord;\n" +
                    "uniform mat4 projectionMat;\n" +
                    "uniform float time;\n" +
                    "uniform float duration;\n" +
                    "uniform vec2 target_fix;\n" +
                    "uniform vec2 hl_target_size;\n" +
                    "varying vec2 hlf_texcoord;\n\n" +
                    "//added uniform variables\n" +
                    "uniform vec2 texScale;\n" +
                    "uniform vec2 texRotate;\n" +
                    "uniform vec2 texTrans;\n" +
                    "uniform mat4 matrix;\n\n" +
                    "void main(){\n\t\n" +
                    "\tvec4 pos = vec4(hlv_position, 1.0);\n pos=matrix*pos;" +
                    "\n\tpos.z =0.01;\n" +
                    "\tvec2 uv = hlv_texcoord * target_fix;\n" +
                    "\tuv.y=1.0-uv.y;\n" +
                    "\tgl_Position = pos;\n" +
                    "\thlf_texcoord =vec2(uv.x,1.0-uv.y);\n" +
                    "}\n";
            markShader.programId = -1;
            //Fragment Shader
            markShader.fragmentSource =
                    "#version 100\n" +
                    "precision mediump float;\n" +
                    "varying vec2 hlf_texcoord;\n" +
                    "uniform sampler2D hl_images[4];\n" +
                    "uniform float time;\n" +
                    "uniform float duration;\n" +
                    "uniform vec2 hl_target_size;\n" +
                    "uniform vec2 target_fix;\n\n" +
                    "//added uniform variables\n" +
                    "uniform vec2 texScale;\n" +
                    "uniform vec2 texRotate;\n" +
                    "uniform vec2 texTrans;\n" +
                    "uniform float markAlpha;\n\n" +
                    "void main(){\n" +
                    "\tvec2 uv = hlf_texcoord;\n" +
                    "vec4 color=texture2D(hl_images[0],uv);\n" +
                    "color.w=markAlpha;\n" +
                    "\tgl_FragColor = color;\n" +
                    "}\n";
            markShader.programId = -1;
        }//if
    }//setMarkMode

    @Override
    public void onFrame(float time, RenderState state) {
        boolean inVideo = false;
        // With a null state inVideo stays false, so the density-scaled path below is used.
        if (state != null) {
            //是否在框内，还是直接输出的
            inVideo = state.renderEnabled;
        }
        this.time = time;

        // Mark path: the orthographic matrix has its origin at the top left with y growing
        // downward, so px and py are screen pixels. Example: width 200 scales the quad's -1..1 to
        // -100..100 around (px,py).
        if (markMode) {
            GLES30.glEnable(GLES30.GL_BLEND);

            float[] mvpMat = new float[16];
            float[] modelMat = new float[16];
            Matrix.setIdentityM(mvpMat, 0);
            Matrix.setIdentityM(modelMat, 0);
            Matrix.orthoM(mvpMat, 0, 0, screenWidth, screenHeight, 0, -100, 100);
            float px = posX;
            float py = posY;
            // A keyframe row, if any, overrides the static posX and posY.
            float[] v = findMoveKeyframe(startTime + time);
            if (v != null) {
                px = v[2];
                py = v[3];
            }
            Matrix.translateM(modelMat, 0, px, py, 0);
            //以中心点来旋转
            Matrix.rotateM(modelMat, 0, -rotation, 0, 0, 1);
            //plane是2x2
            Matrix.scaleM(modelMat, 0, width / 2, height / 2, 1);
            Matrix.multiplyMM(matrix, 0, mvpMat, 0, modelMat, 0);
            markShader.applyTransform();
            // The inherited speed value is passed as the shader duration.
            markShader.setDuration(speed);
            markShader.setTime(time);
            markShader.setFloat2("texScale", 1, 1);
            markShader.setFloat2("texTrans", 0, 0);
            markShader.setMat4("matrix", matrix);
            markShader.setFloat("markAlpha", alpha / 100.0f);
            // Mark mode samples layers[0], not the sticker bitmap in gifProgram.
            markShader.setFxFrame(0, layers[0]);

            quad.draw();
            GLES30.glUseProgram(0);
            GLES30.glDisable(GLES30.GL_BLEND);
            return;
        }//if

        //rendering
        if (stickerType != null) {
            //gif。
            if (stickerType.equals("gif")) {
                //内存资源gif
                String key = null;
                boolean isSameSize = false;
                HashMap<String, StickerOptions> framesMap = null;
                // A positive resource id takes precedence over a path; with neither, key stays
                // null and the GIF step is skipped.
                if (stickerResId > 0) {
                    key = stickerResId + "_" + mirrorType;
                    framesMap = gifFramesByRes;
                } else if (stickerPath != null) {
                    // Example: path "a.gif", mirror 1, alpha 50 gives the key "a.gif150".
                    key = stickerPath + mirrorType + alpha;
                    framesMap = gifCache;
                }
                if (key != null) {
                    StickerOptions options = null;
                    // First use of this key: create an empty frame list and start a decoder that
                    // fills it.
                    if (!framesMap.containsKey(key)) {//没有，解码
                        options = new StickerOptions();
                        options.orientation = mirrorType;
                        options.opacity = alpha;
                        options.frames = new ArrayList<GifFrame>();
                        Context context = AppHolder.context;
                        GifStickerHelper handler = new GifStickerHelper(context, options);
                        if (stickerResId > 0) {
                            if (context != null) {
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "GifStickerUtil setGifImage resId:" + stickerResId);
                                InputStream stream = handler.context.getResources().openRawResource(stickerResId);
                                // The helper is released before its decoder is replaced by the new
                                // one reading this stream.
                                handler.release();
                                handler.decoder = new GifDecoder(stream, handler);
                                handler.decoder.start();
                            }
                        } else {
                            if (context != null) {
                                try {
                                    InputStream stream = CoroutineUtils.openInputStream2(stickerPath);
                                    handler.release();
                                    handler.decoder = new GifDecoder(stream, handler);
                                    handler.decoder.start();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // Published before waiting, so later frames find the entry and reuse it
                        // instead of decoding again.
                        synchronized (framesMap) {
                            framesMap.put(key, options);
                        }

                        // Polls every 10 ms for up to 2000 ms until the first frame arrives or
                        // decoding completes; a released state ends the wait early. If nothing
                        // arrives in time the entry stays cached with an empty list.
                        long timeout = 2000;
                        long tick = System.currentTimeMillis();
                        while ((options.frames.size() == 0) && (!options.complete)) {
                            if (timeout > 10) {
                                try {
                                    Thread.sleep(10);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                timeout = 2000 - (System.currentTimeMillis() - tick);
                            } else {
                                break;
                            }
                            if (state != null && state.released) {
                                break;
                            }
                        }//while
                        // Marks this as the decoding frame, which shows frame 0 instead of doing a
                        // timed lookup.
                        isSameSize = true;
                    } else {//已经在处理了
                        options = framesMap.get(key);
                    }//if

                    //刷新参数
                    if (!isSameSize) {
                        options.orientation = mirrorType;
                        options.opacity = alpha;

                        //播放的位置
                        Bitmap tmp = null;
                        ArrayList<GifFrame> frames = options.frames;
                        // Time is in milliseconds and wraps by totalDelay. Example: delays 100,
                        // 100, 100, total 300, time 1.42 s gives 1420 % 300 = 220; the running
                        // sums 100, 200, 300 first exceed 220 at index 2. With totalDelay 0 there
                        // is no wrap and the last frame is held.
                        int duration = (int) (1000 * time);
                        if (options.totalDelay != 0) {
                            duration = duration % options.totalDelay;
                        }
                        int pos = 0, delay = 0;
                        int size = frames.size();
                        for (int i = 0; i < size; i++) {
                            GifFrame f = frames.get(i);
                            delay += f.delay;
                            pos = i;
                            if (delay > duration) {
                                break;
                            }
                        }
                        // A frame whose bitmap is still null leaves the previous currentBitmap on
                        // screen.
                        if (options.frames.size() > 0) {
                            tmp = options.frames.get(pos).bitmap;
                            if (tmp != null) {
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "stickerFX tmp is not null~");
                                currentBitmap = tmp;
                            } else {
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "stickerFX tmp is null~");
                            }

                        }//if
                    } else {
                        if (options.frames.size() > 0) {
                            Bitmap tmp = options.frames.get(0).bitmap;
                            currentBitmap = tmp;
                        }
                    }//if

                    // GIF frames change over time, so every frame re-uploads.
                    needsRedraw = true;
                }//if
            }//if
        }//if

        //load sticker
        if (stickerPath != null && stickerType != null && stickerType.equals("apng")) {
            if (apngCache != null) {
                String key = stickerPath;
                // First use: StickerDecodeTask fills apngFrames on its own thread while this frame
                // waits.
                if (!apngCache.containsKey(key)) {
                    Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "Handle Apng Sticker-renderApngSticker no tmp,stickerKey:" + key);
                    //解码
                    ApngFrames apngFrames = new ApngFrames();
                    apngFrames.frames = new ArrayList<>();
                    StickerDecodeTask task = new StickerDecodeTask(this, apngFrames);
                    Thread thread = new Thread(task);
                    thread.start();

                    // Polls every 10 ms for up to 3000 ms until a frame appears or scaled is set;
                    // a released state stops the wait early.
                    long timeout = 3000;
                    long tick = System.currentTimeMillis();
                    while ((apngFrames.frames.size() == 0) && (!apngFrames.scaled)) {
                        if (timeout > 10) {
                            try {
                                Thread.sleep(10);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            timeout = 3000 - (System.currentTimeMillis() - tick);
                        } else {
                            break;
                        }
                        if (state != null && state.released) {
                            break;
                        }
                    }
                    // The entry is cached even if no frame arrived, so later frames reuse this
                    // decode instead of starting another thread. loopCount is used below as the
                    // loop length in ms.
                    apngCache.put(key, apngFrames);
                    if (apngFrames.frames.size() > 0) {
                        apngFrames.loopCount = apngFrames.frames.get(0).totalDuration;
                        apngFrames.frameCount = apngFrames.frames.get(0).frameCount;
                        Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "Handle Apng Sticker-renderApngSticker has decode at most one frame, duration:" + apngFrames.loopCount + " frameCount:" + apngFrames.frameCount);
                        currentBitmap = apngFrames.frames.get(0).bitmap;
                    }
                } else {
                    ApngFrames apngFrames = apngCache.get(key);

                    //播放的位置
                    if (apngFrames != null) {
                        Bitmap tmp;
                        int pos = 0, delay = 0;
                        int duration = (int) (1000 * time);
                        // The first wait may have timed out with no frames, so the loop length and
                        // frame count are read lazily from the first decoded frame.
                        if (apngFrames.loopCount == 0 && apngFrames.frames.size() > 0) {
                            apngFrames.loopCount = apngFrames.frames.get(0).totalDuration;
                            apngFrames.frameCount = apngFrames.frames.get(0).frameCount;
                        }
                        // Example: loopCount 1000 and time 2.3 s give 2300 % 1000 = 300 ms into
                        // the loop; with loopCount 0 the raw time is used and the last frame is
                        // held.
                        if (apngFrames.loopCount != 0) {
                            duration = duration % apngFrames.loopCount;
                        }
                        int size = apngFrames.frames.size();
                        ArrayList<ApngFrame> frames = apngFrames.frames;
                        for (int i = 0; i < size; i++) {
                            ApngFrame f = frames.get(i);
                            delay += f.duration;
                            pos = i;
                            if (delay > duration) {
                                break;
                            }
                        }
                        if (apngFrames.frames.size() > 0) {
                            tmp = apngFrames.frames.get(pos).bitmap;
                            if (tmp != null) {
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "stickerFX tmp is not null~");
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "ADDRESS bitmap1:" + currentBitmap);
                                currentBitmap = tmp;
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "ADDRESS bitmap2:" + currentBitmap);
                            } else {
                                Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "stickerFX tmp is null~");
                            }//if
                            // Frees last frame's derived bitmap; currentBitmap has already been
                            // pointed at the frame's own bitmap, so the freed one is no longer
                            // referenced.
                            if (tempBitmap != null) {
                                if (!tempBitmap.isRecycled()) {
                                    tempBitmap.recycle();
                                    tempBitmap = null;
                                }//if
                            }//if
                            //处理透明度
                            if (alpha != 100) {
                                tempBitmap = applyAlpha(currentBitmap, alpha);
                                currentBitmap = tempBitmap;
                            }
                            //处理镜像翻转
                            if (mirrorType > 0) {
                                // A negative scale in createBitmap mirrors the pixels; the cached
                                // frame itself is left unchanged.
                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                switch (mirrorType) {
                                    case 1:
                                        matrix.postScale(-1, 1); // 镜像水平翻转
                                        break;
                                    case 2:
                                        matrix.postScale(-1, -1); // 水平和垂直翻转
                                        break;
                                    case 3:
                                        matrix.postScale(1, -1); // 镜像垂直翻转
                                        break;
                                }//switch
                                try {
                                    Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "ADDRESS bitmap3:" + currentBitmap);
                                    // The flipped copy replaces tempBitmap; when alpha was also
                                    // applied, that alpha bitmap is no longer referenced by
                                    // tempBitmap.
                                    tempBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, false);
                                    Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "StickerFx", "ADDRESS bitmap4:" + tempBitmap);
                                    currentBitmap = tempBitmap;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }//if
                        }//if
                    }
                }//if
            }

            // APNG output can change every frame, so it always re-uploads.
            needsRedraw = true;
        }//if

        if (needsRedraw) {
            // With no bitmap, the non-premultiplied blend is chosen.
            premultiplied = false;
            if (currentBitmap != null) {
                premultiplied = currentBitmap.isPremultiplied();
            }
            // On the first exported frame after normal drawing, gifProgram is replaced by a fresh
            // renderer and needsRedraw stays true, so the next frame uploads again. Later exported
            // frames clear needsRedraw once drawBitmap succeeds.
            if (state != null && state.exported) {
                if (frameCounter > 0) {
                    frameCounter = 0;
                    gifProgram = new TextureRenderer();
                    gifProgram.drawBitmap(currentBitmap, false);
                    needsRedraw = true;
                } else {
                    needsRedraw = !gifProgram.drawBitmap(currentBitmap, false);
                }
            } else {
                // Any frame outside export re-arms the rebuild for the next export.
                frameCounter = 1;
                needsRedraw = !gifProgram.drawBitmap(currentBitmap, false);
            }
        }//if

        GLES30.glEnable(GLES30.GL_BLEND);
        stickerShader.applyTransform();
        float px = posX;
        float py = posY;
        float w = width, h = height;
        int screenW = screenWidth, screenH = screenHeight;
        float[] v = findMoveKeyframe(startTime + time);
        if (v != null) {
            px = v[2];
            py = v[3];
        }
        // Inside the video frame, size, position and view size are multiplied by the editor scale.
        // The subtracted centring term is zero because w equals ratioX * width, so px becomes
        // ratioX * px; for example ratio 0.5 and px 400 give 200.
        if (inVideo) {
            float ratioX = EditorView.scaleX, ratioY = EditorView.scaleY;
            w = ratioX * width;
            h = ratioY * height;
            px = ratioX * px - (w - width * ratioX) / 2;
            py = ratioY * py - (h - height * ratioY) / 2;
            screenW = (int) (screenWidth * ratioX);
            screenH = (int) (screenHeight * ratioY);
        } else {
            // Outside the video frame, every pixel value is divided by the display density; the
            // screen sizes use integer division, so density 3 turns 1080 into 360.
            int outsideRatio = DensityHolder.density;
            if (outsideRatio != 1) {
                px = px / outsideRatio;
                py = py / outsideRatio;
                w = w / outsideRatio;
                h = h / outsideRatio;
                screenW = screenW / outsideRatio;
                screenH = screenH / outsideRatio;
            }
        }//if

        //other params生效
        stickerShader.setFloat2("move", px, py);
        stickerShader.setFloat2("view_size", screenW, screenH);
        stickerShader.setFloat2("size", w, h);
        // Converts the degree rotation to the radians the shader's cos/sin expect, so 90 becomes
        // about 1.571.
        stickerShader.setFloat("rotation", 0.0174533f * rotation);
        stickerShader.setFloat("markAlpha", alpha / 100.0f);
        // Fade off keeps fadeAlpha at 1 in both shader stages.
        stickerShader.setInt("isFadeEnable", 0);
        stickerShader.setTime(time);
        // Zero speeds keep the quad still; the vertex shader adds speed * time to the position.
        stickerShader.setFloat("speedx", 0);
        stickerShader.setFloat("speedy", 0);
        stickerShader.setInt("doodleOrNot", doodleOrNot);
        //texture
        stickerShader.setFxFrame(0, gifProgram);
        //2d draw可能是用的pre-multiplied alpha
        if (premultiplied) {
            // Premultiplied colours already include alpha, so the source factor is ONE; SRC_ALPHA
            // would scale them by alpha a second time and darken the edges.
            GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        }
        quad.draw();
        GLES30.glUseProgram(0);
        // Restores the straight-alpha blend function before disabling blending, so later draws
        // start from a known state.
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        GLES30.glDisable(GLES30.GL_BLEND);
    }//onFrame

    @Override
    public void update(float time) {}

    @Override
    public void setStringParam(String name, String value) {
        if (name == "stickerName") {
            if (this.stickerName != null && this.stickerName.equals(value)) {
                return;
            }
            this.stickerName = value;
        } else if (name == "stickerPath") {
            if (this.stickerPath != null && this.stickerPath.equals(value)) {
                return;
            }
            this.stickerPath = value;
        } else if (name == "stickerResId") {
            if (this.stickerResId == Integer.parseInt(value)) {
                return;
            }
            this.stickerResId = Integer.parseInt(value);
        } else if (name == "stickerRotation") {
            if (this.rotation == Float.parseFloat(value)) {
                return;
            }
            this.rotation = Float.parseFloat(value);
        } else if (name == "stickerPosX") {
            if (this.posX == Float.parseFloat(value)) {
                return;
            }
            this.posX = Float.parseFloat(value);
        } else if (name == "stickerPosY") {
            if (this.posY == Float.parseFloat(value)) {
                return;
            }
            this.posY = Float.parseFloat(value);
        } else if (name == "stickerMoveStr") {
            if (this.stickerMoveStr != null && this.stickerMoveStr.equals(value)) {
                return;
            }
            this.stickerMoveStr = value;

            //"0_0_-400_0,2.4_2.4_-400_0,900_-400,1000_0"
            if (TextUtils.isEmpty(value)) {
                moveKeyframes = null;
            } else {
                String[] a = stickerMoveStr.split(",");
                moveKeyframes = new float[a.length][4];
                for (int i = 0; i < a.length; i++) {
                    String[] b = a[i].split("_");
                    float[] v = new float[4];
                    for (int j = 0; j < b.length; j++) {
                        v[j] = Float.parseFloat(b[j]);
                    }//for
                    moveKeyframes[i] = v;
                }//for
            }//if
        } else if (name == "stickerWidth") {
            if (this.width == Float.parseFloat(value)) {
                return;
            }
            this.width = Float.parseFloat(value);
        } else if (name == "stickerHeight") {
            if (this.height == Float.parseFloat(value)) {
                return;
            }
            this.height = Float.parseFloat(value);
        } else if (name == "stickerStartTime") {
            if (this.startTime == Float.parseFloat(value)) {
                return;
            }
            this.startTime = Float.parseFloat(value);
        } else if (name == "stickerEndTime") {
            if (this.endTime == Float.parseFloat(value)) {
                return;
            }
            this.endTime = Float.parseFloat(value);
        } else if (name == "stickerType") {
            if (this.stickerType != null && this.stickerType.equals(value)) {
                return;
            }
            this.stickerType = value;
        } else if (name == "isFadeShow") {
            if (this.isFadeShow == Integer.parseInt(value)) {
                return;
            }
            this.isFadeShow = Integer.parseInt(value);
        } else if (name == "doodleOrNot") {
            if (this.doodleOrNot == Integer.parseInt(value)) {
                return;
            }
            this.doodleOrNot = Integer.parseInt(value);
        } else if (name == "mirrorType") {
            if (this.mirrorType == Integer.parseInt(value)) {
                return;
            }
            this.mirrorType = Integer.parseInt(value);
        } else if (name == "markAlpha") {
            if (this.alpha == Integer.parseInt(value)) {
                return;
            }
            this.alpha = Integer.parseInt(value);
        } else {
            // "end" loads a still bitmap only when some parameter changed since the last load and
            // mark mode is off. It returns without touching needsRedraw, so the flag stays set and
            // onFrame uploads the new bitmap. Any other unknown name also returns here.
            if (name == "end" && needsRedraw && !markMode) {
                //内存资源
                boolean isSameSize = false;
                //资源bitmap
                if (stickerResId > 0) {
                    // GIF resources are decoded in onFrame, so nothing is loaded here.
                    if (stickerType != null && stickerType.equals("gif")) {
                    } else {
                        if (resBitmapCache == null) return;
                        // A hit on the full key reuses the already mirrored and alpha-adjusted
                        // bitmap without any new work.
                        String key = stickerResId + "_" + mirrorType + "_" + alpha;
                        if (resBitmapCache.containsKey(key)) {
                            currentBitmap = resBitmapCache.get(key);
                            return;
                        }

                        // A bitmap under "resId_0" is used as the source; otherwise the resource
                        // is decoded and flagged as fresh, so the source can be recycled after
                        // mirroring.
                        if (resBitmapCache.containsKey(stickerResId + "_0")) {
                            currentBitmap = resBitmapCache.get(stickerResId + "_0");
                        } else {
                            int resId = stickerResId;
                            if (TextPicConfig.currentText != null) {
                            }
                            currentBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), resId);
                            isSameSize = true;
                        }

                        //处理透明度
                        if (alpha != 100) {
                            currentBitmap = applyAlpha(currentBitmap, alpha);
                        }
                        //处理镜像翻转
                        if (mirrorType > 0) {
                            android.graphics.Matrix matrix = new android.graphics.Matrix();
                            switch (mirrorType) {
                                case 1:
                                    matrix.postScale(-1, 1); // 镜像水平翻转
                                    break;
                                case 2:
                                    matrix.postScale(-1, -1); // 水平和垂直翻转
                                    break;
                                case 3:
                                    matrix.postScale(1, -1); // 镜像垂直翻转
                                    break;
                            }//switch
                            try {
                                Bitmap tmp = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, false);
                                // Only a freshly decoded source is recycled; a source taken from
                                // the cache must stay alive for its own key.
                                if (isSameSize) {
                                    if (currentBitmap != null) {
                                        if (!currentBitmap.isRecycled()) {
                                            currentBitmap.recycle();
                                        }
                                    }
                                }//
                                currentBitmap = tmp;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }//if

                        // Stored under the full key, so later calls with the same mirror and alpha
                        // skip all of this work.
                        resBitmapCache.put(key, currentBitmap);
                    }//if
                } else if (stickerPath != null) {
                    if (pathBitmapCache == null) return;
                    // Example: path "s.png", mirror 0, alpha 100 gives "s.png0100".
                    String key = stickerPath + mirrorType + alpha;
                    Bitmap tmp = null;
                    //新解码的bitmap，翻转后回收中间结果
                    boolean decoded = false;
                    // A cache hit sets isSameSize, which returns below before the edge pass, so
                    // cached bitmaps are not edited again.
                    if (pathBitmapCache.containsKey(key)) {
                        tmp = pathBitmapCache.get(key);
                        isSameSize = true;
                    } else {
                        if (pathBitmapCache.containsKey(key + "0")) {
                            tmp = pathBitmapCache.get(key + "0");
                            isSameSize = true;
                        } else {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // Mutable so the edge pass can call setPixel on this bitmap.
                            opt.inMutable = true;
                            String resId = stickerPath;
                            if (TextPicConfig.currentText != null) {
                            }
                            try {
                                tmp = SafeBitmapFactory.decodeFile(resId, opt);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                tmp = null;
                            }//catch
                            if (tmp == null || tmp.isRecycled())
                                return;
                            //宽度为奇数时缩放为偶数
                            int w1 = tmp.getWidth();
                            // Odd widths are scaled down by one pixel, for example 301x200 to
                            // 300x200, and the odd original is recycled.
                            if (((int) (w1 / 1)) % 2 != 0) {
                                int h = tmp.getHeight();
                                Bitmap tmp2 = Bitmap.createScaledBitmap(tmp, w1 - 1, h, false);
                                if (!tmp.isRecycled())
                                    tmp.recycle();
                                if (tmp2 != null) {
                                    Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), null, "StickerFx.DrawContent w:" + w1 + " h:" + h + " w2:" + tmp2.getWidth() + " h2:" + tmp2.getHeight());
                                }
                                tmp = tmp2;
                            }//if
                            // A fresh decode needs the edge pass, and its intermediate bitmaps may
                            // be recycled after mirroring.
                            isSameSize = false;
                            decoded = true;
                        }//if

                        //处理透明度
                        if (alpha != 100) {
                            tmp = applyAlpha(tmp, alpha);
                        }
                        //处理镜像翻转
                        if (mirrorType > 0) {
                            android.graphics.Matrix matrix = new android.graphics.Matrix();
                            switch (mirrorType) {
                                case 1:
                                    matrix.postScale(-1, 1); // 镜像水平翻转
                                    break;
                                case 2:
                                    matrix.postScale(-1, -1); // 水平和垂直翻转
                                    break;
                                case 3:
                                    matrix.postScale(1, -1); // 镜像垂直翻转
                                    break;
                            }//switch
                            try {
                                Bitmap tmp2 = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, false);
                                // Only the decoded intermediate is recycled; a bitmap taken from
                                // the cache under key+"0" is kept.
                                if (decoded) {
                                    if (tmp != null) {
                                        if (!tmp.isRecycled()) {
                                            tmp.recycle();
                                        }
                                    }
                                }//if
                                tmp = tmp2;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }//if

                        //cache it
                        pathBitmapCache.put(key, tmp);
                    }//if
                    currentBitmap = tmp;
                    // Logs the approximate bitmap size in bytes at 4 bytes per pixel.
                    Logger2.INSTANCE.d(ToolScreenLog.instance.getLogCategory(), "", "STICKER-----BITMAP" + currentBitmap.getWidth() * currentBitmap.getHeight() * 4);
                    if (isSameSize) {
                        return;
                    }

                    //清除边缘像素，并让靠边的几行、几列半透明
                    try {
                        int w = currentBitmap.getWidth();
                        int h = currentBitmap.getHeight();
                        for (int i = 0; i < w; i++) {
                            //触顶
                            if (currentBitmap.getPixel(i, 0) != 0) {
                                currentBitmap.setPixel(i, 0, 0);
                            }
                            //触底
                            if (currentBitmap.getPixel(i, h - 1) != 0) {
                                currentBitmap.setPixel(i, h - 1, 0);
                            }
                            int v = currentBitmap.getPixel(i, 1);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0x54000000;
                                currentBitmap.setPixel(i, 1, v);
                            }//
                            v = currentBitmap.getPixel(i, h - 2);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0x54000000;
                                currentBitmap.setPixel(i, h - 2, v);
                            }//
                            v = currentBitmap.getPixel(i, 2);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0xA8000000;
                                currentBitmap.setPixel(i, 2, v);
                            }//if
                            v = currentBitmap.getPixel(i, h - 3);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0xA8000000;
                                currentBitmap.setPixel(i, h - 3, v);
                            }//if
                        }//for
                        //触边
                        for (int j = 1; j < h - 1; j++) {
                            if (currentBitmap.getPixel(0, j) != 0) {
                                currentBitmap.setPixel(0, j, 0);
                            }
                            if (currentBitmap.getPixel(w - 1, j) != 0) {
                                currentBitmap.setPixel(w - 1, j, 0);
                            }
                        }//for
                        // Columns 1 and w-2 skip the two outer rows at each end, where the rings
                        // were already set by the row pass.
                        for (int j = 2; j < h - 2; j++) {
                            int v = currentBitmap.getPixel(1, j);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0x54000000;
                                currentBitmap.setPixel(1, j, v);
                            }//if
                            v = currentBitmap.getPixel(w - 2, j);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0x54000000;
                                currentBitmap.setPixel(w - 2, j, v);
                            }//if
                        }//for
                        // Columns 2 and w-3 skip the three outer rows at each end for the same
                        // reason.
                        for (int j = 3; j < h - 3; j++) {
                            int v = currentBitmap.getPixel(2, j);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0xA8000000;
                                currentBitmap.setPixel(2, j, v);
                            }//if
                            v = currentBitmap.getPixel(w - 3, j);
                            if (v != 0) {
                                v = v & 0x00FFFFFF;
                                v = v | 0xA8000000;
                                currentBitmap.setPixel(w - 3, j, v);
                            }//if
                        }//for
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }//if
            }//if
            return;
        }//if
        // Every changed, recognised parameter marks the sticker dirty, which lets the next "end"
        // reload the bitmap.
        needsRedraw = true;
    }//setStringParam

    @Override
    public void setParam(String name, float value) {

    }

    /**
     * Recycles and empties the two still-bitmap maps, the per-instance GIF map and the static
     * gifCache, the last one under its lock. Because gifCache is static, this also empties entries
     * that other instances are using. apngCache and tempBitmap are not touched here.
     */
    public void release() {
        if (resBitmapCache != null && resBitmapCache.size() > 0) {
            Iterator<HashMap.Entry<String, Bitmap>> iterator = resBitmapCache.entrySet().iterator();
            HashMap.Entry<String, Bitmap> entry;
            Bitmap b = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                b = entry.getValue();
                if (b != null) {
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                }//if
                iterator.remove();
            }//while
        }//if

        if (pathBitmapCache != null && pathBitmapCache.size() > 0) {
            Iterator<HashMap.Entry<String, Bitmap>> iterator = pathBitmapCache.entrySet().iterator();
            HashMap.Entry<String, Bitmap> entry;
            Bitmap b = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                b = entry.getValue();
                if (b != null) {
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                }//if
                iterator.remove();
            }//while
        }//if

        if (gifFramesByRes != null && gifFramesByRes.size() > 0) {
            Iterator<HashMap.Entry<String, StickerOptions>> iterator = gifFramesByRes.entrySet().iterator();
            HashMap.Entry<String, StickerOptions> entry;
            ArrayList<GifFrame> frames;
            StickerOptions options;
            Bitmap b = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                options = entry.getValue();
                //帧
                if (options != null) {
                    frames = options.frames;
                    if (frames != null) {
                        int size = frames.size();
                        for (int i = 0; i < size; i++) {
                            // Only the first frameCount frames are recycled; a frameCount of 0
                            // recycles none, though the entry is still removed.
                            if (i >= options.frameCount) break;
                            b = frames.get(i).bitmap;
                            if (b != null && !b.isRecycled()) {
                                b.recycle();
                            }
                        }//for
                    }//if
                }//if
                iterator.remove();
            }//while
        }//if

        synchronized (gifCache) {
            if (gifCache != null && gifCache.size() > 0) {
                Iterator<HashMap.Entry<String, StickerOptions>> iterator = gifCache.entrySet().iterator();
                HashMap.Entry<String, StickerOptions> entry;
                ArrayList<GifFrame> frames;
                StickerOptions options;
                Bitmap b = null;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    options = entry.getValue();
                    //帧
                    if (options != null) {
                        frames = options.frames;
                        if (frames != null) {
                            int size = frames.size();
                            for (int i = 0; i < size; i++) {
                                if (i >= options.frameCount) break;
                                b = frames.get(i).bitmap;
                                if (b != null && !b.isRecycled()) {
                                    b.recycle();
                                }
                            }//for
                        }//if
                    }//if
                    iterator.remove();
                }//while
            }//if
        }//synchronized
    }//release

    /**
     * Builds a new ARGB_8888 bitmap whose alpha is the bitwise AND of each pixel's alpha with the
     * target alpha byte; the source bitmap is not recycled. Example: alpha 50 gives 255*50/100 =
     * 127 = 0x7F, so an opaque 0xFF pixel becomes 0x7F and 0xC0 becomes 0x40. Alpha 100 gives 0xFF
     * and leaves every pixel unchanged. The pixel array needs width * height ints.
     */
    public static Bitmap applyAlpha(Bitmap mBitmap, int alpha) {
        int mw = mBitmap.getWidth();
        int mh = mBitmap.getHeight();
        int[] abcdef = new int[mh * mw];
        mBitmap.getPixels(abcdef, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // Shifting 255 left by 24 fills the sign bit, but only the bit pattern matters for the
        // mask.
        int alpha2 = (255 * alpha / 100) << 24;
        for (int i = 0; i < abcdef.length; i++) {
            //得到的abcdef[i]是4字节int型，新的alpha与原alpha按位与
            abcdef[i] = ((alpha2 & abcdef[i]) | (abcdef[i] & 0x00FFFFFF));
        }
        //alpha的通道都变了
        return Bitmap.createBitmap(abcdef, mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns the keyframe row in force at an absolute time, or null when there are no keyframes.
     * Times at or before the first start clamp to the first row, and times at or after the last
     * end clamp to the last row; otherwise the first row whose end is after time wins. Example:
     * rows [0,2,100,50] and [2,5,300,80] give row 2 for time 3, row 1 for time -1 and row 2 for
     * time 6.
     */
    public final float[] findMoveKeyframe(float time) {
        if (moveKeyframes != null && moveKeyframes.length > 0) {
            //左端右端
            if (time <= moveKeyframes[0][0]) {
                return moveKeyframes[0];
            }
            if (time >= moveKeyframes[moveKeyframes.length - 1][1]) {
                return moveKeyframes[moveKeyframes.length - 1];
            }
            float s = moveKeyframes[0][0];
            float[] r = null;
            for (float[] i : moveKeyframes) {
                // Past both clamps, time lies before the last row's end, so this loop always finds
                // a row.
                if (time >= s && time < i[1]) {
                    r = i;
                    break;
                }//if
            }//for
            return r;
        }
        return null;
    }//findMoveKeyframe


}
