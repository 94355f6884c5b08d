/*
 * Implements eight GPU effects chosen by an integer type. The constructor builds the fragment
 * shader for that type, plus a vertex shader for two of them, and allocates a helper texture.
 * update(time) then sets inputs and draws a 2x2 quad each frame. Types 0, 4, 5 and 6 recolor
 * layers[0] through a lookup image in hl_images[1]. Types 1, 2, 3 and 7 are transitions that
 * switch layers[0] to layers[1] as time/duration grows. Types that need a bundled image decode it
 * on their first update and retry the upload through dataPending until drawBitmap succeeds.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import app.export.ToolScreenLog;
import editor.timeline.AppHolder;
import logging.Logger2;

import fx.FxRenderer;
import fx.GlQuad;
import fx.HlShaderProgram;
import fx.TextureRenderer;
import fx.TimelineEffect;

public class ShaderEffect extends TimelineEffect {
    // effectType 决定要走哪一套特效逻辑。
    // program 里保存不同特效对应的 shader 代码。
    // 有些特效需要额外图片数据，会通过 dataTexture 参与混合。
    //
    // update(time) 的执行顺序通常是：
    // 1. 先根据 effectType 选中对应 shader。
    // 2. 必要时确保附加数据纹理已经准备好。
    // 3. 把 duration、time、layers 和特效参数传给 shader。
    // 4. 最后真正画出 quad。
    public final int effectType;
    /**
     * Shader built once in the constructor for effectType. Every branch of update calls
     * applyTransform on it before setting uniforms.
     */
    public HlShaderProgram program;
    /**
     * Quad that every branch of update draws. The constructor builds it with GlQuad(2, 2) for
     * every type.
     */
    public GlQuad quad;
    /**
     * Target for the bundled lookup or mask image. It is bound as hl_images[1] for types 0, 4, 5
     * and 6, and as hl_images[2] for types 2 and 3.
     */
    public TextureRenderer dataTexture;
    /**
     * Decoded resource image, kept only between decoding and a successful upload. A failed upload
     * leaves it set, so the next frame reuses it instead of decoding again.
     */
    public Bitmap dataBitmap;
    /**
     * True until the data image has been uploaded. It is never set back to true, so each instance
     * decodes and uploads its image at most once.
     */
    public boolean dataPending;

    @Override
    public void setParam(String param, float value) {
        // 不处理参数。

    }

    @Override
    public void setStringParam(String param, String value) {
        // 不处理字符串参数。
    }

    public ShaderEffect(int effectType) {
        super();
        // 先保存它到底是哪一种效果。
        // 后面不同 effectType 的初始化和绘制流程都靠这个常量分流。
        this.effectType = effectType;
        quad = null;
        program = null;
        dataTexture = null;
        dataBitmap = null;
        // Starting as pending makes the lazy upload in update run on the first frame of a type
        // that uses a data image.
        dataPending = true;
        // 不同特效类型分别初始化自己的 shader 和附加数据。
        switch (effectType) {
            // Reached by effectType 0 and by any value other than 1 to 7, so all of them get this
            // multi-pass lookup shader.
            default:
                quad = new GlQuad(2, 2);
                // Runs five lookup passes against hl_images[1], using rows y = 0.1, 0.3, 0.5, 0.7
                // and 0.9 with the current channel value as x. Between passes it multiplies by
                // saturateMatrix, blends the row-0.3 result by radius, mixes a luma-indexed
                // row-0.7 sample 50/50, and keeps the source alpha. The radial weight is
                // smoothstep(0, 1, dot(tc, tc)) with tc = 2*uv - 1. At uv (0.5, 0.5), d is 0 and
                // the pixel takes the row-0.3 lookup fully; at uv (1, 0.5), d is 1 and the earlier
                // color is kept.
                String fragmentShader0 =
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +

                                "mat3 saturateMatrix = mat3(\n" +
                                "1.105150,\n" +
                                "-0.044850,\n" +
                                "-0.046000,\n" +
                                "-0.088050,\n" +
                                "1.061950,\n" +
                                "-0.089200,\n" +
                                "-0.017100,\n" +
                                "-0.017100,\n" +
                                "1.132900);\n" +
                                " \n" +
                                "vec3 luma = vec3(0.3, 0.59, 0.11);\n" +
                                "\n" +

                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                                "textureColor = texture2D(hl_images[0], uv);\n" +

                                "vec3 texel = textureColor.rgb;\n" +
                                "vec2 lookup;\n" +
                                "lookup.y = 0.1;\n" +
                                "lookup.x = texel.r;\n" +
                                "texel.r = texture2D(hl_images[1], lookup).r;\n" +
                                "lookup.x = texel.g;\n" +
                                "texel.g = texture2D(hl_images[1], lookup).g;\n" +
                                "lookup.x = texel.b;\n" +
                                "texel.b = texture2D(hl_images[1], lookup).b;\n" +

                                "texel = saturateMatrix * texel;\n" +
                                "\n" +

                                "vec2 tc = (2.0 * uv) - 1.0;\n" +
                                "float d = dot(tc, tc);\n" +
                                "vec3 sampled= vec3(1.0, 1.0, 1.0);\n" +
                                "lookup.y = 0.3;\n" +
                                "lookup.x = texel.r;\n" +
                                "sampled.r = texture2D(hl_images[1], lookup).r;\n" +
                                "lookup.x = texel.g;\n" +
                                "sampled.g = texture2D(hl_images[1], lookup).g;\n" +
                                "lookup.x = texel.b;\n" +
                                "sampled.b = texture2D(hl_images[1], lookup).b;\n" +
                                "float value = smoothstep(0.0, 1.0, d);\n" +
                                "texel = mix(sampled, texel, value);\n" +
                                "\n" +

                                "lookup.x = texel.r;\n" +
                                "lookup.y = 0.5;\n" +
                                "texel.r = texture2D(hl_images[1], lookup).r;\n" +
                                "lookup.x = texel.g;\n" +
                                "texel.g = texture2D(hl_images[1], lookup).g;\n" +
                                "lookup.x = texel.b;\n" +
                                "texel.b = texture2D(hl_images[1], lookup).b;\n" +
                                "\n" +

                                "lookup.x = dot(texel, luma);\n" +
                                "lookup.y = 0.7;\n" +
                                "texel.r = mix(texture2D(hl_images[1], lookup).r, texel.r, 0.5);\n" +
                                "texel.g = mix(texture2D(hl_images[1], lookup).g, texel.g, 0.5);\n" +
                                "texel.b = mix(texture2D(hl_images[1], lookup).b, texel.b, 0.5);\n" +
                                "\n" +

                                "lookup.x = texel.r;\n" +
                                "lookup.y = 0.9;\n" +
                                "texel.r = texture2D(hl_images[1], lookup).r;\n" +
                                "lookup.x = texel.g;\n" +
                                "texel.g = texture2D(hl_images[1], lookup).g;\n" +
                                "lookup.x = texel.b;\n" +
                                "texel.b = texture2D(hl_images[1], lookup).b;\n" +
                                "gl_FragColor = vec4(texel, textureColor.a);\n" +
                                "}\n";
                String vertexShader0 = "";


                // 为颜色图准备附加数据贴图纹理。
                program = new HlShaderProgram(vertexShader0, fragmentShader0);
                dataTexture = new TextureRenderer();
                break;
            case 1:
                quad = new GlQuad(2, 2);

                // Angular wipe: the centered, aspect-corrected coordinate becomes an angle via
                // atan, which is mapped from -pi..pi to 0..1 and compared with progress
                // time/duration. effect_start = (angle + 1/144 - progress) * 144. Values at or
                // below 0 show layers[1], values at or above 1 show layers[0], and the band
                // between is blended. At progress 0.5, angle 0.5 gives (0.5 + 0.00694 - 0.5) * 144
                // = 1 and keeps layers[0]; angle 0.49 gives about -0.44 and shows layers[1].
                String fragmentShader1 = "uniform float aspect;" +
                        "void main(){\n    vec2 uv = hlf_texcoord;\n    //\u7528\u4f4d\u79fb\u540e\u7684\u7eb9\u7406\u5750\u6807\u8ba1\u7b97\u76f8\u5e94\u7684\u89d2\u5ea6\n    vec2 tex = uv;\n    tex = tex - 0.5;\n    if(aspect < 1.0)\n        tex.x = tex.x * aspect;\n    else\n        tex.y = tex.y / aspect;\n    //\u5bf9\u89d2\u5ea6\u8fdb\u884c\u53d8\u6362\uff0c\u65cb\u8f6c180\u5ea6\n    tex.x = tex.x * cos(3.14159) - tex.y * sin(3.14159);\n    tex.y = tex.x * sin(3.14159) + tex.y * cos(3.14159);\n    //\u8ba1\u7b97\u76f8\u5e94\u7684\u89d2\u5ea6\n    float pix_angle = atan(tex.x, tex.y);\n    //\u5c06\u89d2\u5ea6-pi~pi\u6620\u5c04\u52300~1\n    float normal_angle = (pix_angle + 3.14159 ) / (2.0 * 3.14159);\n    //\u6e10\u53d8\u504f\u79fb\u91cf\n    float fade_offset = time / duration;\n    //effect\n    float effect_start = normal_angle + 1.0 / 144.0 - fade_offset;\n    //effect scale\n    effect_start = effect_start * 144.0;\n    //hl_images[0], hl_iamges[1] sample\n    vec4 color1 = texture2D(hl_images[0], uv);\n    vec4 color2 = texture2D(hl_images[1], uv);\n    vec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n    if(effect_start <= 0.0)\n        color = color2;\n    else if(effect_start >= 1.0)\n        color = color1;\n    else\n        color = mix(color2, color1, effect_start);\n    gl_FragColor = color;\n}\n";
                // Passes the position through with z scaled by 0.001, and multiplies each texture
                // coordinate by target_fix before handing it to the fragment stage.
                String vertexShader1 = "void main(){\nvec4 pos=vec4(hlv_position.xyz,1);\npos.z*=0.001;\nfloat uvx=hlv_texcoord.x*target_fix.x;\nfloat uvy=hlv_texcoord.y*target_fix.y;\ngl_Position=pos;\nhlf_texcoord=vec2(uvx,uvy);\n}\n";

                program = new HlShaderProgram(vertexShader1, fragmentShader1);
                dataTexture = new TextureRenderer();
                break;
            case 2:
                quad = new GlQuad(2, 2);

                // Mask transition: the red value of hl_images[2], read at the vertically flipped
                // coordinate, is a per-pixel threshold. A pixel switches from layers[0] to
                // layers[1] once progress t = time/duration exceeds it, with no blending. At t =
                // 0.25, a mask value of 0.2 shows layers[1] and 0.3 still shows layers[0].
                String fragmentShader2 =
                        "void main(){\n" +
                                "float t=time;\n" +
                                "t=t/duration;\n" +
                                "vec2 uv1=hlf_texcoord;\n" +
                                "vec2 muv=vec2(uv1.x,1.0-uv1.y);\n" +
                                "vec4 color1=texture2D(hl_images[0],uv1);\n" +
                                "vec4 color2=texture2D(hl_images[1],uv1);\n" +
                                "float d=texture2D(hl_images[2],muv).x;\n" +
                                "vec4 color=vec4(0,0,0,1);\n" +
                                "if(d<t)\n" +
                                "color=color2;\n" +
                                "else\n" +
                                "color=color1;\n" +
                                "gl_FragColor=color;\n" +
                                "}\n";
                String vertexShader2 = "";

                program = new HlShaderProgram(vertexShader2, fragmentShader2);
                dataTexture = new TextureRenderer();
                break;
            case 3:
                quad = new GlQuad(2, 2);
                // Same threshold test as type 2, but the mask coordinate is scaled about 0.5 by
                // the target aspect from hl_target_size. With width/height = 0.5, muv.x = 0
                // becomes (0 - 0.5) * 0.5 + 0.5 = 0.25, so only the middle half of the mask's
                // width spans the target. For a wide target, y is divided instead.
                String fragmentShader3 =
                        "varying vec2 screenPosition;\n" +
                                "void main(){\n" +
                                "float t=time;\n" +
                                "t=t/duration;\n" +
                                "vec2 uv1=hlf_texcoord;\n" +
                                "vec2 muv=vec2(uv1.x,1.0-uv1.y);\n" +
                                "float width_divide_height = hl_target_size.x / hl_target_size.y;\n" +
                                "if(width_divide_height < 1.0){" +
                                "muv.x = (muv.x - 0.5) * width_divide_height + 0.5; \n" +
                                "}else if(width_divide_height > 1.0){ \n" +
                                "muv.y = (muv.y - 0.5) / width_divide_height + 0.5; \n" +
                                "}" +
                                "vec4 color1=texture2D(hl_images[0],uv1);\n" +
                                "vec4 color2=texture2D(hl_images[1],uv1);\n" +
                                "float d=texture2D(hl_images[2],muv).x;\n" +
                                "vec4 color=vec4(0,0,0,1);\n" +
                                "if(d<t)\n" +
                                "color=color2;\n" +
                                "else\n" +
                                "color=color1;\n" +
                                "gl_FragColor=color;\n" +
                                "}\n";

                String vertexShader3 = "";

                program = new HlShaderProgram(vertexShader3, fragmentShader3);
                dataTexture = new TextureRenderer();
                break;
            case 4:
                quad = new GlQuad(2, 2);

                // Looks up each channel of layers[0] in its own row of hl_images[1]: y 0.16666 for
                // red, 0.5 for green and 0.83333 for blue. Each channel takes the matching
                // component of its sample, and alpha comes from the source.
                String fragmentShader4 =
                        "uniform sampler2D hltex1;\nuniform sampler2D hltex2;\nvoid main(){\nvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\nvec4 textureColor = vec4(1, 1, 1, 1);\ntextureColor = texture2D(hl_images[0], uv);\nfloat rValue = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\nfloat gValue = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\nfloat bValue = texture2D(hl_images[1], vec2(textureColor.b, 0.83333)).b;\ngl_FragColor = vec4(rValue, gValue, bValue, textureColor.a);\n}\n";
                String vertexShader4 = "";

                program = new HlShaderProgram(vertexShader4, fragmentShader4);
                dataTexture = new TextureRenderer();
                break;
            case 5:
                quad = new GlQuad(2, 2);

                // Like type 4, but all three channels are looked up in the single row y = 0.5 of
                // hl_images[1], each taking its own component of the sample.
                String fragmentShader5 =
                        "uniform sampler2D hltex1;\nuniform sampler2D hltex2;\nvoid main(){\nvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\nvec4 textureColor = vec4(1, 1, 1, 1);\ntextureColor = texture2D(hl_images[0], uv);\nvec2 lookup;\nlookup.y = 0.5;\nlookup.x = textureColor.r;\nfloat rValue = texture2D(hl_images[1], lookup).r;\nlookup.x = textureColor.g;\nfloat gValue = texture2D(hl_images[1], lookup).g;\nlookup.x = textureColor.b;\nfloat bValue = texture2D(hl_images[1], lookup).b;\ngl_FragColor = vec4(rValue, gValue, bValue, textureColor.a);\n}\n";
                String vertexShader5 = "";

                program = new HlShaderProgram(vertexShader5, fragmentShader5);
                dataTexture = new TextureRenderer();
                break;
            case 6:
                quad = new GlQuad(2, 2);

                // Same three-row per-channel lookup as type 4; the two types differ only in the
                // map image that update binds as hl_images[1].
                String fragmentShader6 =
                        "uniform sampler2D hltex1;\nuniform sampler2D hltex2;\nvoid main(){\nvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\nvec4 textureColor = vec4(1.0, 1.0, 1.0, 1.0);\ntextureColor = texture2D(hl_images[0], uv);\nfloat rValue = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\nfloat gValue = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\nfloat bValue = texture2D(hl_images[1], vec2(textureColor.b, 0.83333)).b;\ngl_FragColor = vec4(rValue, gValue, bValue, textureColor.a);\n}\n";
                String vertexShader6 = "";

                program = new HlShaderProgram(vertexShader6, fragmentShader6);
                dataTexture = new TextureRenderer();
                break;
            case 7:
                quad = new GlQuad(2, 2);

                // Radial wipe: the distance from the aspect-corrected center is scaled by 1.41421,
                // so a corner of a square target reaches 1.0. effect_start = (distance + 0.01 -
                // progress) * 100. Pixels nearer than progress - 0.01 show layers[1], pixels at or
                // beyond progress show layers[0], and the band between is blended. At progress
                // 0.5, distance 0.3 gives -19 and shows layers[1]; distance 0.495 gives 0.5, an
                // even mix.
                String fragmentShader7 = "uniform float aspect;" +
                        "void main(){\n    vec2 uv = hlf_texcoord;\n    vec2 tex = uv;\n    //\u7528\u4f4d\u79fb\u540e\u7684\u7eb9\u7406\u5750\u6807\u8ba1\u7b97\u76f8\u5e94\u7684\u89d2\u5ea6\n    tex = tex - 0.5;\n    if(aspect < 1.0)\n        tex.x = tex.x * aspect;\n    else\n        tex.y = tex.y / aspect;\n    //\u8bbe\u7f6e\u8ddd\u79bb\u8303\u56f4\u4e3a0.0 ~ 1.0\n    float distance = sqrt(tex.x * tex.x + tex.y * tex.y) * 1.41421;\n    //\u8bbe\u7f6e\u8fc7\u6e21\u521d\u59cb\n    float fade_offset = time / duration;\n    //\u6548\u679c\u8303\u56f4\u8d77\u59cb\n    float effect_start = distance + 0.01 - fade_offset;\n    effect_start = effect_start * 100.0;\n    //\u91c7\u6837\n    vec4 color1 = texture2D(hl_images[0], uv);\n    vec4 color2 = texture2D(hl_images[1], uv);\n    \n    vec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n    if(effect_start <= 0.0)\n        color = color2;\n    else if(effect_start >= 1.0)\n        color = color1;\n    else\n        color = mix(color2, color1, effect_start);\n    gl_FragColor = color;\n}\n";
                // Same vertex shader as type 1: z scaled by 0.001 and texture coordinates
                // multiplied by target_fix.
                String vertexShader7 = "void main(){\nvec4 pos=vec4(hlv_position.xyz,1);\npos.z*=0.001;\nfloat uvx=hlv_texcoord.x*target_fix.x;\nfloat uvy=hlv_texcoord.y*target_fix.y;\ngl_Position=pos;\nhlf_texcoord=vec2(uvx,uvy);\n}\n";

                program = new HlShaderProgram(vertexShader7, fragmentShader7);
                dataTexture = new TextureRenderer();
                break;
        }
    }

    @Override
    public void update(float time) {
        // 每个效果都要根据自己的需求，喂进去不同的参数。
        // 很多 shader 用 time / duration 得到 0 到 1 之间的进度，以此决定混合比例。
        switch (effectType) {
            // Color-map types bind layers[0] to slot 0 and the uploaded map to slot 1, matching
            // hl_images[0] and hl_images[1] in their shaders.
            case 0:
                program.applyTransform();
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    // A bitmap left over from a failed upload is reused here rather than decoded
                    // again.
                    if (dataBitmap == null) {
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.brannan_process_brannan_blowout_contrast_luma_screen);
                    }
                    // If drawBitmap returns false, dataPending stays true and the same upload is
                    // retried on the next frame.
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            // After a successful upload, the CPU copy's pixel memory is freed and
                            // the reference dropped, so later frames only read dataTexture.
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                // Slot 1 must hold the map because the shader does every lookup in hl_images[1].
                program.setFxFrame(1, dataTexture);
                program.setFxFrame(0, layers[0]);
                quad.draw();
                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Type 1 uploads no data image; it binds both layers and passes FxRenderer.aspectRatio
            // as the aspect uniform that scales the centered coordinate before the angle is taken.
            case 1:
                program.applyTransform();
                // The duration uniform receives the inherited speed field, so the shader's
                // progress is time / speed.
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                program.setFloat("aspect", FxRenderer.aspectRatio);
                quad.draw();
                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Types 2 and 3 bind the decoded mask to slot 2, the hl_images[2] that their shaders
            // threshold against.
            case 2:
                program.applyTransform();
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    if (dataBitmap == null) {
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.mosaics_baiyechuang);
                    }
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                // The mask is bound only after the upload attempt above. Until that succeeds, slot
                // 2 holds whatever dataTexture contains.
                program.setFxFrame(2, dataTexture);
                quad.draw();
                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            case 3:
                program.applyTransform();
                // Logs with ToolScreenLog's category and the string DissolveMosaic at three
                // points: entry, before decoding, and after a successful upload.
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "DissolveMosaic", "DissolveMosaicsEffect OnRender begin!");
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    if (dataBitmap == null) {
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "DissolveMosaic", "DissolveMosaicsEffect load datamap begin!");
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.dissolve_mosaics_pic);
                    }
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "DissolveMosaic", "DissolveMosaicsEffect updateFromBitmap success!");
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                program.setFxFrame(2, dataTexture);
                quad.draw();
                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Same lazy upload as type 0, with map_1977 as the lookup image for the three-row
            // shader.
            case 4:
                program.applyTransform();
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    if (dataBitmap == null) {
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.map_1977);
                    }
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(1, dataTexture);
                program.setFxFrame(0, layers[0]);
                quad.draw();

                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Same lazy upload with kelvin_map, read by the single-row lookup shader.
            case 5:
                program.applyTransform();
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    if (dataBitmap == null) {
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.kelvin_map);
                    }
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(1, dataTexture);
                program.setFxFrame(0, layers[0]);
                quad.draw();

                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Same lazy upload with nashville_map, read by the three-row shader it shares with
            // type 4.
            case 6:
                program.applyTransform();
                // 附加贴图尚未上传时先解码，上传成功后回收位图。
                if (dataPending) {
                    if (dataBitmap == null) {
                        dataBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
                                R.drawable.nashville_map);
                    }
                    if (dataTexture.drawBitmap(dataBitmap, false)) {
                        dataPending = false;
                        if (!dataBitmap.isRecycled()) {
                            dataBitmap.recycle();
                            dataBitmap = null;
                        }
                    }
                }
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(1, dataTexture);
                program.setFxFrame(0, layers[0]);
                quad.draw();

                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
            // Reached by effectType 7 and any value outside 0 to 6. It binds both layers and the
            // aspect uniform used by the radial wipe.
            default:
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                program.setFloat("aspect", FxRenderer.aspectRatio);
                quad.draw();
                // 渲染完成后重置 GL 状态。
                GLES30.glUseProgram(0);
                break;
        }
    }
}
