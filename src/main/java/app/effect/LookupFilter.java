/*
 * Grades the first input layer of a timeline effect with one of several fixed colour looks, chosen
 * by variant, by drawing a full quad with a fragment shader that samples that frame and three
 * lookup images. The constructor builds the shader for the variant and three empty lookup
 * textures. Each call to update decodes that variant's three drawables if any upload is still
 * pending, uploads them, binds them and layers[0] to the shader and draws. The reload flags and
 * bitmap fields carry state between frames: flags start true and bitmaps null, and a bitmap is
 * recycled once its texture accepts it. Both parameter setters ignore their input, so the output
 * depends only on variant and the input frame.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import editor.timeline.AppHolder;

import fx.GlQuad;
import fx.HlShaderProgram;
import fx.TextureRenderer;
import fx.TimelineEffect;

public class LookupFilter extends TimelineEffect
{
    /**
     * Selects both the shader built in the constructor and the three drawables loaded in update;
     * being final, an instance never changes look after construction.
     */
    public final int variant;

    /**
     * All three are assigned in every constructor branch, so update can use them without null
     * checks; lookupTexture1 to 3 receive bitmap1 to 3.
     */
    public HlShaderProgram shaderProgram;
    public GlQuad quad;
    public TextureRenderer lookupTexture1, lookupTexture2, lookupTexture3;
    /**
     * CPU-side copies decoded from drawables; a field is non-null only from decoding until its
     * texture reports a successful upload, when it is recycled and cleared.
     */
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
    /**
     * Each stays true until its matching texture accepts its bitmap; while any of the three is
     * true, update re-enters the whole load block.
     */
    public boolean reloadBitmap1, reloadBitmap2, reloadBitmap3;


    /**
     * Every field is first set to null or true before the switch, so each field has a defined
     * value whichever branch runs; the branches then reassign the same fields.
     */
    public LookupFilter(int variant)
    {
        this.variant = variant;
        shaderProgram = null;
        quad = null;
        lookupTexture1 = null;
        lookupTexture2 = null;
        lookupTexture3 = null;
        bitmap1 = null;
        bitmap2 = null;
        bitmap3 = null;

        reloadBitmap1 = true;
        reloadBitmap2 = true;
        reloadBitmap3 = true;

        // The default label is written first but matches variant 0 and any value other than 1 to
        // 6; its shader text is identical to cases 2, 3 and 4, which differ only in the images
        // update loads.
        switch (variant) {
            default: {
                quad = new GlQuad(2, 2);
                // Per channel, the matching channel of image 1 at the same uv and the source value
                // form a 2D coordinate into image 2 (x from image 1, y from the source). The
                // result is then mapped through image 3, whose red, green and blue curves are read
                // at heights 0.16666, 0.5 and 0.83333, i.e. 1/6, 1/2 and 5/6. Example: source red
                // 0.4 with image 1 red 0.7 reads image 2 at (0.7, 0.4), giving r, then image 3 at
                // (r, 0.16666). Source alpha passes through unchanged.
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n" +
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n" +
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n" +
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n" +
                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n" +
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n" +
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n" +
                        "gl_FragColor = textureColor;\n" +
                        "}\n");
                // Texture holders start empty; the first upload happens in update, not here.
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;


            case 1: {
                quad = new GlQuad(2, 2);
                // Multiplies the source by image 1's top half (y scaled by 0.4961) and runs each
                // channel through image 2 curves at heights 1/12, 3/12 and 5/12. It then maps
                // luminance (weights 0.30, 0.59, 0.11) through image 2's row at 0.75. Image 1's
                // lower half acts as a 2D table read at (other value, 0.5 + 0.5 × current value),
                // first with the gradient sample, then with image 3 sampled at uv. Example: a
                // texel red of 0.6 reads row y = 0.5 + 0.3 = 0.8. Source alpha is kept.
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 texel = textureColor.rgb;\n" +
                        "vec3 edge = texture2D(hl_images[1], vec2(uv.x,0.4961*uv.y)).rgb;\n" +
                        "texel = texel * edge;\n" +
                        "texel.r = texture2D(hl_images[2], vec2(texel.r, 0.08333)).r;\n" +
                        "texel.g = texture2D(hl_images[2], vec2(texel.g, 0.25)).g;\n" +
                        "texel.b = texture2D(hl_images[2], vec2(texel.b, 0.41666)).b;\n" +
                        "vec3 luma = vec3(0.30, 0.59, 0.11);\n" +
                        "vec3 gradSample = texture2D(hl_images[2], vec2(dot(luma, texel), 0.75)).rgb;\n" +
                        "vec3 final = vec3(1.0,1.0,1.0);\n" +
                        "final.r = texture2D(hl_images[1], vec2(gradSample.r, 0.5+0.5*texel.r)).r;\n" +
                        "final.g = texture2D(hl_images[1], vec2(gradSample.g, 0.5+0.5*texel.g)).g;\n" +
                        "final.b = texture2D(hl_images[1], vec2(gradSample.b, 0.5+0.5*texel.b)).b;\n" +
                        "vec3 metal = texture2D(hl_images[3], uv).rgb;\n" +
                        "vec3 metaled = vec3(1.0,1.0,1.0);\n" +
                        "metaled.r = texture2D(hl_images[1], vec2(metal.r, 0.5+0.5*final.r)).r;\n" +
                        "metaled.g = texture2D(hl_images[1], vec2(metal.g, 0.5+0.5*final.g)).g;\n" +
                        "metaled.b = texture2D(hl_images[1], vec2(metal.b, 0.5+0.5*final.b)).b;\n" +
                        "gl_FragColor = vec4(metaled, textureColor.a);\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;

            // Same shader text as the default branch; only the images loaded for variant 2 in
            // update differ.
            case 2: {
                quad = new GlQuad(2, 2);
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n" +
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n" +
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n" +
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n" +
                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n" +
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n" +
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n" +
                        "gl_FragColor = textureColor;\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;

            // Same shader text as the default branch; variant 3 differs only in its third lookup
            // image.
            case 3: {
                quad = new GlQuad(2, 2);
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n" +
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n" +
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n" +
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n" +
                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n" +
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n" +
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n" +
                        "gl_FragColor = textureColor;\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;

            // Same shader text as the default branch; variant 4 loads its own first and third
            // images.
            case 4: {
                quad = new GlQuad(2, 2);
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n" +
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n" +
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n" +
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n" +
                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n" +
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n" +
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n" +
                        "gl_FragColor = textureColor;\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;

            case 5: {
                quad = new GlQuad(2, 2);
                // Computes d = dot(2uv − 1, 2uv − 1), the squared distance from the centre (0 at
                // uv (0.5, 0.5), 1 at (1, 0.5)). Each channel is looked up in image 1's top half
                // at (d, 0.498 × value), then mixed 32% toward rgbPrime plus luminance minus
                // 0.03058 and clamped to 0..1. Next it is blended through image 2's lower half,
                // keyed by image 1's lower half at uv, multiplied by image 2's top half at uv, and
                // mapped through image 3 rows at 1/6, 1/2 and 5/6. Source alpha is kept.
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 texel = textureColor.rgb;\n" +
                        "vec2 tc = (2.0 * uv) - 1.0;\n" +
                        "float d = dot(tc, tc);\n" +
                        "vec2 lookup = vec2(d, texel.r*0.498);\n" +
                        "texel.r = texture2D(hl_images[1], lookup).r;\n" +
                        "lookup.y = 0.498*texel.g;\n" +
                        "texel.g = texture2D(hl_images[1], lookup).g;\n" +
                        "lookup.y = 0.498*texel.b;\n" +
                        "texel.b = texture2D(hl_images[1], lookup).b;\n" +
                        "vec3 rgbPrime = vec3(0.1019, 0.0, 0.0); \n" +
                        "float m = dot(vec3(0.3, 0.59, 0.11), texel.rgb) - 0.03058;\n" +
                        "texel = mix(texel, rgbPrime + m, 0.32);\n" +
                        "vec3 metal = texture2D(hl_images[1], vec2(uv.x, 0.50195+uv.y*0.498)).rgb;\n" +
                        "texel = max(vec3(0.0,0.0,0.0),texel);\n" +
                        "texel = min(vec3(1.0,1.0,1.0),texel);\n" +
                        "texel.r = texture2D(hl_images[2], vec2(metal.r, 0.5+texel.r*0.5)).r;\n" +
                        "texel.g = texture2D(hl_images[2], vec2(metal.g, 0.5+texel.g*0.5)).g;\n" +
                        "texel.b = texture2D(hl_images[2], vec2(metal.b, 0.5+texel.b*0.5)).b;\n" +
                        "texel = texel * texture2D(hl_images[2], vec2(uv.x, uv.y*0.4961)).rgb;\n" +
                        "texel.r = texture2D(hl_images[3], vec2(texel.r, 0.16666)).r;\n" +
                        "texel.g = texture2D(hl_images[3], vec2(texel.g, 0.5)).g;\n" +
                        "texel.b = texture2D(hl_images[3], vec2(texel.b, 0.83333)).b;\n" +
                        "gl_FragColor = vec4(texel, textureColor.a);\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;
            }
            break;

            case 6: {
                quad = new GlQuad(2, 2);
                // Blends the source with image 1's top half through image 1's lower half, read as
                // a 2D table at (image value, 0.5 + 0.5 × source value). It then applies image 2's
                // row at height 0.25, remaps each channel by radius through image 3 at (d, value)
                // with d = dot(2uv − 1, 2uv − 1), and applies image 2's row at 0.75. Example: at
                // corner uv (0, 0), d = 2; at the centre, d = 0. Source alpha is kept.
                shaderProgram = new HlShaderProgram("", "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "void main(){\n" +
                        "vec2 blue;\n" +
                        "vec2 green;\n" +
                        "vec2 red;\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 texel = textureColor.rgb;\n" +
                        "lowp vec4 tmpvar_2;\n" +
                        "tmpvar_2 = texture2D (hl_images[1], vec2(uv.x, 0.4961*uv.y));\n" +
                        "lowp vec2 tmpvar_3;\n" +
                        "tmpvar_3.x = tmpvar_2.r;\n" +
                        "tmpvar_3.y = 0.5 + 0.5*textureColor.r;\n" +
                        "texel.r = texture2D (hl_images[1], tmpvar_3).r;\n" +
                        "lowp vec2 tmpvar_4;\n" +
                        "tmpvar_4.x = tmpvar_2.g;\n" +
                        "tmpvar_4.y = 0.5 + 0.5*textureColor.g;\n" +
                        "texel.g = texture2D (hl_images[1], tmpvar_4).g;\n" +
                        "lowp vec2 tmpvar_5;\n" +
                        "tmpvar_5.x = tmpvar_2.b;\n" +
                        "tmpvar_5.y = 0.5 + 0.5*textureColor.b;\n" +
                        "texel.b = texture2D (hl_images[1], tmpvar_5).b;\n" +
                        "red.x = texel.r;\n" +
                        "red.y = 0.25;\n" +
                        "green.x = texel.g;\n" +
                        "green.y = 0.25;\n" +
                        "blue.x = texel.b;\n" +
                        "blue.y = 0.25;\n" +
                        "texel.r = texture2D (hl_images[2], red).r;\n" +
                        "texel.g = texture2D (hl_images[2], green).g;\n" +
                        "texel.b = texture2D (hl_images[2], blue).b;\n" +
                        "mediump vec2 tmpvar_6;\n" +
                        "tmpvar_6 = ((2.0 * uv) - 1.0);\n" +
                        "mediump vec2 lookup;\n" +
                        "lookup.x = dot (tmpvar_6, tmpvar_6);\n" +
                        "lookup.y = texel.r;\n" +
                        "texel.r = texture2D(hl_images[3], lookup).r;\n" +
                        "lookup.y = texel.g;\n" +
                        "texel.g = texture2D(hl_images[3], lookup).g;\n" +
                        "lookup.y = texel.b;\n" +
                        "texel.b = texture2D(hl_images[3], lookup).b;\n" +
                        "red.x = texel.r;\n" +
                        "red.y = 0.75;\n" +
                        "green.x = texel.g;\n" +
                        "green.y = 0.75;\n" +
                        "blue.x = texel.b;\n" +
                        "blue.y = 0.75;\n" +
                        "texel.r = texture2D (hl_images[2], red).r;\n" +
                        "texel.g = texture2D (hl_images[2], green).g;\n" +
                        "texel.b = texture2D (hl_images[2], blue).b;\n" +
                        "gl_FragColor = vec4(texel, textureColor.a);\n" +
                        "}\n");
                lookupTexture1 = new TextureRenderer();
                lookupTexture2 = new TextureRenderer();
                lookupTexture3 = new TextureRenderer();
                reloadBitmap1 = true;
                reloadBitmap2 = true;
                reloadBitmap3 = true;

            }
            break;
        }
    }

    /**
     * Accepts no numeric parameters; every call leaves the effect unchanged.
     */
    @Override
    public void setParam(String paramName, float paramValue) {
    }

    /**
     * Accepts no string parameters; every call leaves the effect unchanged.
     */
    @Override
    public void setStringParam(String paramName, String paramValue) {
    }

    /**
     * Each branch runs the same sequence: prepare the program, upload pending lookup images, bind
     * the four inputs, draw the quad and unbind the program. Only the three drawable ids differ
     * between branches.
     */
    @Override
    public void update(float localtime) {

        // Cases 0 to 5 are explicit and default shares the case 6 body, so any variant value
        // outside 0 to 5 loads the case 6 images.
        switch (variant) {
            case 0: {
                shaderProgram.applyTransform();

                // Entered while any texture is pending. A bitmap is nulled after a successful
                // upload, so a texture whose flag is already false is decoded and uploaded again
                // on the next pass if another flag is still true. The block is skipped once all
                // three flags are false in the same pass.
                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    // On a later pass, a bitmap whose upload returned false is still in its field
                    // and is reused instead of decoded again.
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.blackboard_1024);
                    }
                    // Only a true result from drawBitmap clears the flag; on false the bitmap
                    // stays referenced so the next update retries the upload.
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        // recycle frees the bitmap's pixel memory once the texture holds the
                        // image; the field is then nulled so the next pass decodes afresh if
                        // needed.
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.overlay_map);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.amaro_map);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                // speed and layers are inherited from TimelineEffect; duration and time are handed
                // to the program on every frame before drawing.
                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                // Slots 1 to 3 get the lookup textures and slot 0 the frame being graded,
                // layers[0]; all four are set before quad.draw() renders.
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                // Binding program 0 leaves no shader program current, so GL calls made after this
                // effect do not run with its shader.
                GLES30.glUseProgram(0);

            }
            break;

            // Variant 1 loads edge_burn_hefe_soft_light, hefe_map_hefe_gradient_map and
            // hefe_metal; the variant 1 shader in the constructor shows how each is sampled.
            case 1: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.edge_burn_hefe_soft_light);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.hefe_map_hefe_gradient_map);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.hefe_metal);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);

            }
            break;

            // Same steps as case 0, with hudson_background and hudson_map as the first and third
            // images; overlay_map is the second image, as in cases 0, 3 and 4.
            case 2: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.hudson_background);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.overlay_map);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.hudson_map);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);

            }
            break;

            // Differs from case 0 only in loading rise_map as the third image.
            case 3: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.blackboard_1024);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.overlay_map);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.rise_map);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);

            }
            break;

            // Loads sierra_vignette and sierra_map as the first and third images, with the shared
            // overlay_map second.
            case 4: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.sierra_vignette);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.overlay_map);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.sierra_map);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);

            }
            break;

            // Variant 5 samples its first image in two halves and its second image in two halves,
            // so each drawable here holds two lookup tables stacked vertically.
            case 5: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.vignette_map_sutro_metal);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.soft_light_sutro_edge_burn);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.sutro_curves);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);

            }
            break;


            // Any variant without its own case lands here and uses the toaster images with
            // whichever shader the constructor built.
            default:
            case 6: {
                shaderProgram.applyTransform();

                if ((reloadBitmap1) || (reloadBitmap2) || (reloadBitmap3)) {
                    if (bitmap1 == null) {
                        bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.toaster_metal_toaster_soft_light);
                    }
                    if (lookupTexture1.drawBitmap(bitmap1, false)) {
                        reloadBitmap1 = false;
                        if (!bitmap1.isRecycled()) {
                            bitmap1.recycle();
                            bitmap1 = null;
                        }
                    }
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.toaster_curves_toaster_color_shift);
                    }
                    if (lookupTexture2.drawBitmap(bitmap2, false)) {
                        reloadBitmap2 = false;
                        if (!bitmap2.isRecycled()) {
                            bitmap2.recycle();
                            bitmap2 = null;
                        }
                    }
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), R.drawable.toaster_overlay_map_warm);
                    }
                    if (lookupTexture3.drawBitmap(bitmap3, false)) {
                        reloadBitmap3 = false;
                        if (!bitmap3.isRecycled()) {
                            bitmap3.recycle();
                            bitmap3 = null;
                        }
                    }
                }

                shaderProgram.setDuration(speed);
                shaderProgram.setTime(localtime);
                shaderProgram.setFxFrame(3, lookupTexture3);
                shaderProgram.setFxFrame(2, lookupTexture2);
                shaderProgram.setFxFrame(1, lookupTexture1);
                shaderProgram.setFxFrame(0, layers[0]);

                quad.draw();
                GLES30.glUseProgram(0);
            }
            break;
        }
    }
}
