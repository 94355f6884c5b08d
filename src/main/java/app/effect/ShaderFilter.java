/*
 * Builds one of nineteen fixed full-frame image filters, picked by an integer type when the object
 * is made, and drives that filter once per frame. The constructor pairs a 2.0 by 2.0
 * ShaderMaterial with an HlShaderProgram whose fragment source is written inline, then calls
 * EffectPreloader.warmUp. update passes the effect's speed as duration, the frame time and the
 * source layers to that program, calls release on the mesh and unbinds the GL program. Types 2 and
 * 3 blend two layers over time. Every other type reads only the first layer, and the
 * named-parameter setters ignore their input.
 */
package app.effect;

import android.opengl.GLES30;

import fx.ShaderMaterial;
import fx.HlShaderProgram;
import fx.TimelineEffect;

/**
 * Extends TimelineEffect, from which update reads speed and layers. Beyond that, the object holds
 * only the three fields below.
 */
public class ShaderFilter extends TimelineEffect {
    /**
     * Assigned a fresh 2.0 by 2.0 ShaderMaterial in every constructor branch, so it is non-null
     * once construction returns. update calls release on it each frame, after the program inputs
     * are set.
     */
    public ShaderMaterial mesh;
    /**
     * Built once in the constructor from the fragment text chosen by shaderType. update only calls
     * its setters and never rebuilds it, so a type cannot change after construction.
     */
    public HlShaderProgram program;//着色器程序
    /**
     * Read by both the constructor and update, so the shader built and the inputs bound belong to
     * the same type. The constructor has shaders for 1 to 18 and sends 0, negatives and anything
     * above 18 to the threshold shader. update has branches for 0 to 17 and sends everything else
     * to its default.
     */
    public final int shaderType;
    /**
     * The first HlShaderProgram argument is the same in every branch, so types differ only in
     * fragment text. Names that text reads, such as hlf_texcoord, hl_images, time, duration,
     * hl_target_size and target_fix, are not declared in these strings.
     */
    public ShaderFilter(int type) {
        super();
        shaderType = type;

        // default is written first, but Java still matches every case label before falling to it.
        // Only values with no label reach it, and 0 has no label in this switch.
        switch (shaderType) {
            // Threshold to pure black or white. The channel average is compared with 0.5 using a
            // strict greater-than. So (0.6, 0.5, 0.3) averages 0.467 and becomes black, and an
            // exact 0.5 average also gives black. Output alpha is 1.0 whatever the source alpha
            // is.
            default: {
                mesh = null;
                program = null;
                // Every branch builds the same 2.0 by 2.0 material, so only the program differs
                // between types.
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Only hl_images[0] is sampled, at the unmodified texture coordinate. Neither time
                // nor duration is read, so the result depends on the image alone, as it does for
                // every type except 2 and 3.
                program = new HlShaderProgram(
                        "",
                     "vec4 blockFilter(sampler2D s1, vec2 tex){\n" +
                             " \tvec4 originColor = texture2D(s1, tex);\n" +
                             "\tfloat gray = (originColor.r + originColor.g + originColor.b) / 3.0;\n" +
                             "\tvec4 resultColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                             "\tif(gray > 0.5){\n" +
                             "\t\tresultColor = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                             "\t}\n" +
                             "   return resultColor;\n" +
                             "}\n" +
                             "\n" +
                             "void main(){\n" +
                             "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                             "\tgl_FragColor = blockFilter(hl_images[0], textureCoordinates);\n" +
                             "}\n"
                );
                // Every branch ends with this call, after both fields are assigned, whichever type
                // was picked.
                EffectPreloader.warmUp();
                break;
            }
            // Edge overlay. edgeDete samples a 3 by 3 grid around uv, using a fixed step of 0.001
            // in texture coordinates on both axes, so the step in pixels depends on the texture
            // size. A neighbour whose x or y would leave 0 to 1 reuses the centre's x or y, on
            // that axis only. Weights are read at (i + 1) * 3 + j + 1, with i the row and j the
            // column. So i = -1, j = 1 reads index 2: -1 from SOBEL_H and 1 from SOBEL_V.
            case 1: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Each channel's magnitude is sqrt(h * h + v * v) divided by 1.8. main then
                // returns edge * 0.7 + source * 0.85 for all four channels. Both kernels' weights
                // sum to zero, so in a flat area the edge term is zero. The output there is 0.85
                // times the source, alpha included.
                program = new HlShaderProgram(
                        "",
                        "vec4 edgeDete(sampler2D s, vec2 uv, float offset_x, float offset_y){\n" +
                                "\tfloat SOBEL_V[9];\n" +
                                "\tSOBEL_V[0] = -1.0;\n" +
                                "\tSOBEL_V[1] = 0.0;\n" +
                                "\tSOBEL_V[2] = 1.0;\n" +
                                "\tSOBEL_V[3] = -2.0;\n" +
                                "\tSOBEL_V[4] = 0.0;\n" +
                                "\tSOBEL_V[5] = 2.0;\n" +
                                "\tSOBEL_V[6] = -1.0;\n" +
                                "\tSOBEL_V[7] = 0.0;\n" +
                                "\tSOBEL_V[8] = 1.0;\n" +
                                "\n" +
                                "\tfloat SOBEL_H[9];\n" +
                                "\tSOBEL_H[0] = -1.0;\n" +
                                "\tSOBEL_H[1] = -2.0;\n" +
                                "\tSOBEL_H[2] = -1.0;\n" +
                                "\tSOBEL_H[3] = 0.0;\n" +
                                "\tSOBEL_H[4] = 0.0;\n" +
                                "\tSOBEL_H[5] = 0.0;\n" +
                                "\tSOBEL_H[6] = 1.0;\n" +
                                "\tSOBEL_H[7] = 2.0;\n" +
                                "\tSOBEL_H[8] = 1.0;\n" +
                                "\t\n" +
                                "\tvec4 theColor;\n" +
                                "\tfloat littleOffset_width = offset_x;\n" +
                                "\tfloat littleOffset_height = offset_y;\n" +
                                "\t\n" +
                                "\tvec4 colorh = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                                "\tvec4 colorv = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                                "\t\n" +
                                "\tfor(int i = -1; i <= 1; i++){\n" +
                                "\t\tfor(int j = -1; j <= 1; j++){\n" +
                                "\t\t\tfloat tex_x;\n" +
                                "\t\t\tfloat tex_y;\n" +
                                "\t\t\tif(uv.x + littleOffset_width * float(j) < 0.0 || \n" +
                                "\t\t\t\tuv.x + littleOffset_width * float(j) > 1.0){\n" +
                                "\t\t\t\ttex_x = uv.x;\n" +
                                "\t\t\t}else{\n" +
                                "\t\t\t\ttex_x = uv.x + littleOffset_width * float(j);\n" +
                                "\t\t\t}\n" +
                                "\t\t\tif(uv.y + littleOffset_height * float(i) < 0.0 || \n" +
                                "\t\t\t\tuv.y + littleOffset_height * float(i) > 1.0){\n" +
                                "\t\t\t\ttex_y = uv.y;\n" +
                                "\t\t\t}else{\n" +
                                "\t\t\t\ttex_y = uv.y + littleOffset_height * float(i);\n" +
                                "\t\t\t}\n" +
                                "\t\t\t\n" +
                                "\t\t\ttheColor = texture2D(s, vec2(tex_x, tex_y));\n" +
                                "\t\t\t\n" +
                                "\t\t\tfloat h = SOBEL_H[(i + 1) * 3 + j + 1];\n" +
                                "\t\t\tfloat v = SOBEL_V[(i + 1) * 3 + j + 1];\n" +
                                "\t\t\t\n" +
                                "\t\t\tcolorh += h * theColor;\n" +
                                "\t\t\tcolorv += v * theColor;\n" +
                                "\t\t}\n" +
                                "\t}\n" +
                                "\tvec4 resultColor = sqrt(colorh * colorh + colorv * colorv) / 1.8;\n" +
                                "\tclamp(resultColor, 0.0, 1.0);\n" +
                                "\treturn resultColor;\n" +
                                "}\n" +
                                "\n" +
                                "void main(){\n" +
                                "\tvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "\t\n" +
                                "\tvec4 edgeColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                                "\t\n" +
                                "\tedgeColor = edgeDete(hl_images[0], uv, 0.001, 0.001);\n" +
                                "\t\n" +
                                "\tvec4 originColor = texture2D(hl_images[0], uv);\n" +
                                "\t\n" +
                                "\tgl_FragColor = edgeColor * 0.7 + originColor * 0.85;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Fade through black between two layers, with f = time / duration. While f is below
            // 0.5, the first image is mixed toward opaque black with weight 2f. Otherwise black is
            // mixed toward the second image with weight 2(f - 0.5). With duration 2: time 0.5
            // gives f = 0.25, half way to black; time 1.0 gives fully black; time 1.5 gives half
            // the second image.
            case 2: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Both hl_images[0] and hl_images[1] are read, which is why update also sets frame
                // 1 for this type. Alpha follows the same mix, running from the first image's
                // alpha through 1.0 to the second image's alpha.
                program = new HlShaderProgram(
                        "",
                        "uniform int object_id;\n" +
                                "void main(){\n" +
                                "vec2 uv = hlf_texcoord;\n" +
                                "float f=time/duration;\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec4 color1=texture2D(hl_images[0], uv);\n" +
                                "vec4 color2=texture2D(hl_images[1], uv);\n" +
                                "vec4 midc=vec4(0,0,0,1);\n" +
                                "if(f<0.5){\n" +
                                "color=mix(color1,midc,f*2.0);\n" +
                                "}\n" +
                                "else{\n" +
                                "color=mix(midc,color2,(f-0.5)*2.0);\n" +
                                "}\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Same two-layer fade as type 2, except the midpoint colour midc is opaque white. The
            // first image therefore brightens to white by f = 0.5, and the second image then
            // emerges out of white.
            case 3: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "uniform int object_id;\n" +
                                "void main(){\n" +
                                "vec2 uv = hlf_texcoord;\n" +
                                "float f=time/duration;\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec4 color1=texture2D(hl_images[0], uv);\n" +
                                "vec4 color2=texture2D(hl_images[1], uv);\n" +
                                "vec4 midc=vec4(1,1,1,1);\n" +
                                "if(f<0.5){\n" +
                                "color=mix(color1,midc,f*2.0);\n" +
                                "}\n" +
                                "else{\n" +
                                "color=mix(midc,color2,(f-0.5)*2.0);\n" +
                                "}\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Warm tone. brightness(c, 0.4724) halves the amount to 0.2362 and, since that is
            // positive, moves each channel toward 1 by that fraction: 0.5 becomes 0.618.
            // contrast(c, 0.3149) scales the distance from 0.5 by tan(1.3149 * PI / 4), about
            // 1.67, and caps only the top at 1.0. So 0.618 becomes about 0.697. Because brightness
            // already lifts every channel to at least 0.236, contrast cannot take an input from 0
            // to 1 below zero.
            case 4: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // After contrast, green is remapped to g * 0.87 + 0.13 and blue to b * 0.439 +
                // 0.561. All three channels are then scaled by (0.981, 0.862, 0.686). Tracing mid
                // grey 0.5: contrast gives 0.697, and the final colour is roughly (0.684, 0.635,
                // 0.595). Source alpha passes through unchanged.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "vec3 brightness(vec3 color, float brightness) {\n" +
                                "float scaled = brightness / 2.0;\n" +
                                "if (scaled < 0.0) {\n" +
                                "return color * (1.0 + scaled);\n" +
                                "} else {\n" +
                                "return color + ((1.0 - color) * scaled);\n" +
                                "}\n" +
                                "}\n" +
                                "vec3 contrast(vec3 color, float contrast) {\n" +
                                "const float PI = 3.14159265;\n" +
                                "return min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n" +
                                "}\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec3 color1;\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1=color.rgb;\n" +
                                "color1 = brightness(color1, 0.4724);\n" +
                                "color1 = contrast(color1, 0.3149);\n" +
                                "color1.g = color1.g * 0.87 + 0.13;\n" +
                                "color1.b = color1.b * 0.439 + 0.561;\n" +
                                "color1 *= vec3(0.981, 0.862, 0.686);\n" +
                                "gl_FragColor = vec4(color1,color.a);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // hdrFilter blends each channel with itself using the overlay rule, because
            // smoothColor is just a copy of originColor. Below 0.5 a channel becomes 2 * c * c;
            // otherwise it becomes 1 - 2 * (1 - c) * (1 - c). So 0.25 gives 0.125, 0.75 gives
            // 0.875 and 0.5 stays 0.5, pushing values away from the middle. Alpha is kept from the
            // source.
            case 5: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "vec4 hdrFilter(sampler2D s1, vec2 tex){\n" +
                                " \tvec3 newRGB;\n" +
                                " \t\n" +
                                " \tvec4 originColor = texture2D(s1, tex);\n" +
                                " \t//\n" +
                                " \tvec4 smoothColor = originColor;\n" +
                                " \t\n" +
                                " \tif(smoothColor.r < 0.5){\n" +
                                " \t\tnewRGB.r = 2.0 * (smoothColor.r) * (originColor.r);\n" +
                                " \t}else{\n" +
                                " \t\tnewRGB.r = 1.0 - 2.0 * (1.0 - smoothColor.r) * (1.0 - originColor.r);\n" +
                                " \t}\n" +
                                " \t\n" +
                                " \tif(smoothColor.g < 0.5){\n" +
                                " \t\tnewRGB.g = 2.0 * (smoothColor.g) * (originColor.g);\n" +
                                " \t}else{\n" +
                                " \t\tnewRGB.g = 1.0 - 2.0 * (1.0 - smoothColor.g) * (1.0 - originColor.g);\n" +
                                " \t}\n" +
                                " \t\n" +
                                " \tif(smoothColor.b < 0.5){\n" +
                                " \t\tnewRGB.b = 2.0 * (smoothColor.b) * (originColor.b);\n" +
                                " \t}else{\n" +
                                " \t\tnewRGB.b = 1.0 - 2.0 * (1.0 - smoothColor.b) * (1.0 - originColor.b);\n" +
                                " \t}\n" +
                                " \t\n" +
                                " \treturn vec4(newRGB, smoothColor.a);\n" +
                                "}\n" +
                                "\n" +
                                "void main(){\n" +
                                "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                                "\tgl_FragColor = hdrFilter(hl_images[0], textureCoordinates);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Cool tint. The source is scaled by 0.8, and a third of (136, 177, 255, 255) / 255 is
            // added to every channel, alpha included. Black becomes about (0.178, 0.231, 0.333,
            // 0.333). White becomes about (0.978, 1.031, 1.133) in colour and 1.133 in alpha.
            case 6: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "void main(){\n" +
                                "\tvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "\tvec4 originColor = texture2D(hl_images[0], uv);\n" +
                                "\tvec4 to_add = vec4(136.0, 177.0, 255.0, 255.0);\n" +
                                "\tto_add = to_add / 255.0;\n" +
                                "\tgl_FragColor = originColor * 0.8 + to_add / 3.0;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Greyscale. luma is the dot product with (0.299, 0.587, 0.114), whose weights sum to
            // 1. White stays 1.0, and pure red becomes 0.299 in all three channels. Alpha is left
            // as sampled.
            case 7: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec3 color1;\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1=color.rgb;\n" +
                                "float luma = dot(color1, vec3(0.299, 0.587, 0.114));\n" +
                                "color.rgb=vec3(luma,luma,luma);\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Per-pixel mode filter. It takes 25 samples on a 5 by 5 grid, 0.003 apart in texture
            // coordinates. Each sample goes into one of 7 bins by average brightness, at index
            // floor(avg * 6 + 0.5). An average of 0.40 gives 2.9 and bin 2; 0.45 gives 3.2 and bin
            // 3. Each bin counts its samples and sums their colours.
            case 8: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "void main(){\n" +
                                "\n" +
                                "\t//parameter\n" +
                                "\tconst int levels = 7;\n" +
                                "\tconst int filterSize = 5;\n" +
                                "\t\n" +
                                "\t//\n" +
                                "\tconst int newLevels = levels - 1;\n" +
                                "\t\n" +
                                "\tint filterOffset = (filterSize - 1) / 2;\n" +
                                "\tint currentIntensity = 0;\n" +
                                "\tint maxIntensity = 0;\n" +
                                "\tint maxIndex = 0;\n" +
                                "\t\n" +
                                "\tfloat blue = 0.0;\n" +
                                "\tfloat green = 0.0;\n" +
                                "\tfloat red = 0.0;\n" +
                                "\tvec3 resultRGB = vec3(0.0, 0.0, 0.0);\n" +
                                "\t\n" +
                                "\t//vec2 position = screenPosition;\n" +
                                "\tvec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                                "\tvec2 uv = hlf_texcoord;\n" +
                                "\tvec2 uv_offset = vec2(0.5, 0.0);\n" +
                                "\t\n" +
                                "\tfloat filterOffset_f = float(filterOffset);\n" +
                                "\t\n" +
                                "/*\tif(uv.x < filterOffset_f / float(hl_target_size.x) \n" +
                                "\t\t|| uv.x > 1.0 - filterOffset_f / float(hl_target_size.x)\n" +
                                "\t\t|| uv.y < filterOffset_f / float(hl_target_size.y) \n" +
                                "\t\t|| uv.y > 1.0 - filterOffset_f / float(hl_target_size.y)){\n" +
                                "\t\t\t//gl_FragColor = vec4(\n" +
                                "\t\t\treturn;\n" +
                                "\t\t}*/\n" +
                                "\t\n" +
                                "\tint intensityBin[newLevels + 1];\n" +
                                "\tvec3 rgbBin[newLevels + 1];\n" +
                                "\tfor(int i = 0; i < newLevels + 1; i++){\n" +
                                "\t\tintensityBin[i] = 0;\n" +
                                "\t\trgbBin[i] = vec3(0.0, 0.0, 0.0);\n" +
                                "\t}\n" +
                                "\t\n" +
                                "\tfloat dx = 0.003;\n" +
                                "\tfloat dy = 0.003;\n" +
                                "\t\n" +
                                "\tfor(int filterY = -filterOffset; filterY <= filterOffset; filterY++){\n" +
                                "\t\tfor(int filterX = -filterOffset; filterX <= filterOffset; filterX++){\n" +
                                "\t\t\t\n" +
                                "\t\t\tuv_offset.x = uv.x + float(filterX) * dx;\n" +
                                "\t\t\tuv_offset.y = uv.y + float(filterY) * dy;\n" +
                                "\t\t\t\n" +
                                "\t\t\tcolor = texture2D(hl_images[0], uv_offset);\n" +
                                "\t\t\t\n" +
                                "\t\t\tcurrentIntensity = int(floor((color.r + color.g + color.b) / 3.0 * float(newLevels) + 0.5));\n" +
                                "\t\t\t\n" +
                                "\t\t\tintensityBin[currentIntensity] += 1;\n" +
                                "\t\t\trgbBin[currentIntensity] += color.rgb;\n" +
                                "\t\t\t\n" +
                                "\t\t\tif(intensityBin[currentIntensity] > maxIntensity){\n" +
                                "\t\t\t\tmaxIntensity = intensityBin[currentIntensity];\n" +
                                "\t\t\t\tmaxIndex = currentIntensity;\n" +
                                "\t\t\t}\n" +
                                "\t\t}\n" +
                                "\t}\n" +
                                "\t\n" +
                                "\tfloat maxIntensity_f = float(maxIntensity);\n" +
                                "\n" +
                                "\tresultRGB = vec3(rgbBin[maxIndex] / maxIntensity_f);\n" +
                                "\t\n" +
                                "\tvec4 resultColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                                "\t\n" +
                                "\tresultColor.rgb = clamp(resultRGB, 0.0, 1.0);\n" +
                                "\tresultColor.a = 1.0;\n" +
                                "\t\n" +
                                "\tgl_FragColor = resultColor;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Pass-through: newR, newG and newB are copied straight from the sample. The output
            // therefore equals the first layer's colour and alpha.
            case 9: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "void main() // all fragment shaders define a main() function\n" +
                                "{\n" +
                                "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                                "  vec4 originColor = texture2D(hl_images[0], textureCoordinates.xy);\n" +
                                "  \n" +
                                "  float pixR = originColor.r;\n" +
                                "  float pixG = originColor.g;\n" +
                                "  float pixB = originColor.b;\n" +
                                "  float newR = pixR;  \n" +
                                "  float newG = pixG;  \n" +
                                "  float newB = pixB;  \n" +
                                "  \n" +
                                "  gl_FragColor = vec4(newR, newG, newB, originColor.a);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Scanlines in texture space. tex.y is split into 1000 rows whatever the texture
            // height, and pos_mod = row mod 4 decides what a row shows. 0 is black, 1 keeps only
            // blue, 2 only green and 3 only red, each taken from tempColor, the mean of 4 samples.
            // At tex.y = 0.5023 the row is 502 and pos_mod is 2, so that pixel shows green only.
            case 10: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Each sample starts at tex.xy minus pos_mod / 1000, a scalar subtracted from both
                // x and y, then steps through the rows by i / 1000. For the 0.5023 case, x moves
                // back by 0.002 and y is sampled at 0.5003, 0.5013, 0.5023 and 0.5033. That covers
                // rows 500 to 503, the group the pixel sits in. Alpha is taken from the unshifted
                // sample.
                program = new HlShaderProgram(
                        "",
                        "vec4 oldTVFilter(sampler2D s1, vec2 tex){\n" +
                                "\tfloat colorx = 0.0;\n" +
                                "\tfloat colory = 0.0;\n" +
                                "\tfloat colorz = 0.0;\n" +
                                "\tfloat sampleDis = 0.001;\n" +
                                "\tvec4 tempColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                                "\t\n" +
                                "\tint totalNum = 1000;\n" +
                                "\tint dis = 4;\n" +
                                "\tfloat tempIndex = tex.y * float(totalNum);\n" +
                                "\tint index = int(tempIndex);\n" +
                                "\t\n" +
                                "\tint pos = index / dis;//0\n" +
                                "\tint pos_mod = index - pos * dis;//1:0\n" +
                                "\t//textureCoordinates.y = float(pos * dis) / float(totalNum);\n" +
                                "\n" +
                                "\tfor(int i = 0; i < dis; i++){\n" +
                                "\t\tvec2 texuv = tex.xy - float(pos_mod) / float(totalNum) + vec2(0.0, float(i) / float(totalNum));\n" +
                                "\t\ttempColor += texture2D(s1, texuv);\n" +
                                "\t}\n" +
                                "\t\n" +
                                "\ttempColor = tempColor / float(dis);\n" +
                                "\t\n" +
                                "\tvec4 originColor = texture2D(s1, tex);\n" +
                                "\t\n" +
                                "\tif(pos_mod == 0){\n" +
                                "\t\treturn vec4(0.0, 0.0, 0.0, originColor.a);\n" +
                                "\t}else if(pos_mod == 1){\n" +
                                "\t\treturn vec4(0.0, 0.0, tempColor.b, originColor.a);\n" +
                                "\t}else if(pos_mod == 2){\n" +
                                "\t\treturn vec4(0.0, tempColor.g, 0.0, originColor.a);\n" +
                                "\t}else if(pos_mod == 3){\n" +
                                "\t\treturn vec4(tempColor.r, 0.0, 0.0, originColor.a);\n" +
                                "\t}\n" +
                                "}\n" +
                                "\n" +
                                "void main(){\n" +
                                "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                                "\tgl_FragColor = oldTVFilter(hl_images[0], textureCoordinates);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Pink tint, built like type 6 but adding a quarter of (255, 198, 223, 255) / 255
            // instead of a third. Black becomes about (0.25, 0.194, 0.219, 0.25). The semicolon
            // that starts the next line of shader text ends the to_add declaration, so the two
            // lines still read as two statements.
            case 11: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                program = new HlShaderProgram(
                        "",
                        "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 originColor = texture2D(hl_images[0], uv);\n" +
                                "vec4 to_add = vec4(255.0, 198.0, 223.0, 255.0)\n" +
                                ";to_add = to_add / 255.0;\n" +
                                "gl_FragColor = originColor * 0.8 + to_add / 4.0;\n" +
                                "}"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Colour matrix. GLSL fills a mat4 column by column, so mat * color adds the first
            // column times red, the second times green, the third times blue and the fourth times
            // alpha. Red out is 1.438r - 0.122g - 0.016b - 0.03a. Opaque mid grey 0.5 comes out
            // about (0.62, 0.70, 0.63).
            case 12: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // The fourth component of every column is 0, so mat * color always has alpha 0.
                // The following shader line copies the source alpha back; without it every pixel
                // would be written with alpha 0.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "const mat4 mat = mat4(1.438, -0.062, -0.062, 0.0,\n" +
                                "-0.122, 1.378, -0.122, 0.0,\n" +
                                "-0.016, -0.016, 1.483, 0.0,\n" +
                                "-0.03, 0.05, -0.02, 0.0);\n" +
                                "gl_FragColor = mat*color;\n" +
                                "gl_FragColor.a = color.a;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Toned greyscale in four chained steps: overlay with the pixel's own luma, multiply
            // by a scaled colour, then two screen blends with different colours and strengths.
            // overlay with alpha 1 returns u * (u + 2 * gray * (1 - u)), so mid grey 0.5 stays
            // 0.5. multiplyWithAlpha scales by colour times alpha. screenPixelComponent returns 1
            // - (1 - mask * alpha) * (1 - c).
            case 13: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Tracing mid grey 0.5: the multiply gives about (0.289, 0.279, 0.188), the first
                // screen about (0.419, 0.336, 0.302) and the second about (0.42, 0.37, 0.41).
                // Multiply and screen do not commute, so reordering these calls changes the
                // colour. Alpha is left from the sample.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "vec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\n" +
                                "vec3 underlay = underlayComponent * alpha;\n" +
                                "return underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n" +
                                "}\n" +
                                "vec3 multiplyWithAlpha(vec3 overlayComponent, float alpha, vec3 underlayComponent) {\n" +
                                "return underlayComponent * overlayComponent * alpha;\n" +
                                "}\n" +
                                "vec3 screenPixelComponent(vec3 maskPixelComponent, float alpha, vec3 imagePixelComponent) {\n" +
                                "return 1.0 - (1.0 - (maskPixelComponent * alpha)) * (1.0 - imagePixelComponent);\n" +
                                "}\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec3 color1;\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1=color.rgb;\n" +
                                "float gray = dot(color1, vec3(0.299, 0.587, 0.114));\n" +
                                "color1 = overlay(vec3(gray), color1, 1.0);\n" +
                                "color1 = multiplyWithAlpha(vec3(0.984, 0.949, 0.639), 0.588235, color1);\n" +
                                "color1 = screenPixelComponent(vec3(0.909, 0.396, 0.702), 0.2, color1);\n" +
                                "color1 = screenPixelComponent(vec3(0.035, 0.286, 0.914), 0.168627, color1);\n" +
                                "color.rgb=color1;\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Faded warm look. Red becomes r * 0.843 + 0.157, blue becomes b * 0.882 + 0.118,
            // green is kept, and the result is scaled by (1.0, 0.891, 0.733). Saturation is then
            // multiplied by 0.55 in HSV, and the colour goes back to RGB. Next, saturation(c,
            // 0.65) computes 1.65 * c - 0.65 * L per channel, with L the luma from weights
            // 0.212671, 0.715160 and 0.072169, which pushes channels away from grey. The same
            // scale is applied once more at the end.
            case 14: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // rgbToHsv computes hue in sixths and scales it to 0 to 1; hsvToRgb reverses this.
                // For (0.6, 0.8, 0.4): max is 0.8, delta 0.4, saturation 0.5, and hue is (2 + (0.4
                // - 0.6) / 0.4) / 6 = 0.25. Going back, h * 6 = 1.5 falls in sector 1 with f =
                // 0.5, which returns (bb, b, aa) = (0.6, 0.8, 0.4). A saturation of exactly 0
                // skips the sectors and returns grey at the value.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "vec3 rgbToHsv(vec3 color) {\n" +
                                "vec3 hsv;\n" +
                                "float mmin = min(color.r, min(color.g, color.b));\n" +
                                "float mmax = max(color.r, max(color.g, color.b));\n" +
                                "float delta = mmax - mmin;\n" +
                                "hsv.z = mmax;\n" +
                                "hsv.y = delta / mmax;\n" +
                                "if (color.r == mmax) {\n" +
                                "hsv.x = (color.g - color.b) / delta;\n" +
                                "} else if (color.g == mmax) {\n" +
                                "hsv.x = 2.0 + (color.b - color.r) / delta;\n" +
                                "} else {\n" +
                                "hsv.x = 4.0 + (color.r - color.g) / delta;\n" +
                                "}\n" +
                                "hsv.x *= 0.166667;\n" +
                                "if (hsv.x < 0.0) {\n" +
                                "hsv.x += 1.0;\n" +
                                "}\n" +
                                "return hsv;\n" +
                                "}\n" +
                                "vec3 hsvToRgb(vec3 hsv) {\n" +
                                "vec3 rgbvec =vec3(1.0,1.0,1.0);\n" +
                                "if (hsv.y == 0.0) {\n" +
                                "rgbvec = vec3(hsv.z);\n" +
                                "}\n" +
                                "else {\n" +
                                "float i;\n" +
                                "float aa, bb, cc, f;\n" +
                                "float h = hsv.x;\n" +
                                "float s = hsv.y;\n" +
                                "float b = hsv.z;\n" +
                                "if (h == 1.0) {\n" +
                                "h = 0.0;\n" +
                                "}\n" +
                                "h *= 6.0;\n" +
                                "i = floor(h);\n" +
                                "f = h - i;\n" +
                                "aa = b * (1.0 - s);\n" +
                                "bb = b * (1.0 - (s * f));\n" +
                                "cc = b * (1.0 - (s * (1.0 - f)));\n" +
                                "if (i == 0.0) { \n" +
                                "return vec3(b, cc, aa);\n" +
                                "}\n" +
                                "if (i == 1.0) { \n" +
                                "return vec3(bb, b, aa);\n" +
                                "}\n" +
                                "if (i == 2.0) { \n" +
                                "return vec3(aa, b, cc);\n" +
                                "}\n" +
                                "if (i == 3.0) { \n" +
                                "return vec3(aa, bb, b);\n" +
                                "}\n" +
                                "if (i == 4.0) {\n" +
                                "return vec3(cc, aa, b);\n" +
                                "}\n" +
                                "if (i == 5.0) {\n" +
                                "return vec3(b, aa, bb);\n" +
                                "}\n" +
                                "}\n" +
                                "return rgbvec;\n" +
                                "}\n" +
                                "vec3 saturation(vec3 color, float sat) {\n" +
                                "const float lumaR = 0.212671;\n" +
                                "const float lumaG = 0.715160;\n" +
                                "const float lumaB = 0.072169;\n" +
                                "float v = sat + 1.0;\n" +
                                "float i = 1.0 - v;\n" +
                                "float r = i * lumaR;\n" +
                                "float g = i * lumaG;\n" +
                                "float b = i * lumaB;\n" +
                                "mat3 mat = mat3(r + v, r, r, g, g + v, g, b, b, b + v);\n" +
                                "return mat * color;\n" +
                                "}\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec3 color1;\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1.r = color.r * 0.843 + 0.157;\n" +
                                "color1.b = color.b * 0.882 + 0.118;\n" +
                                "color1.g = color.g;\n" +
                                "color1 *= vec3(1.0, 0.891, 0.733);\n" +
                                "vec3 hsv = rgbToHsv(color1);\n" +
                                "hsv.y = hsv.y * 0.55;\n" +
                                "color1 = hsvToRgb(hsv);\n" +
                                "color1 = saturation(color1, 0.65);\n" +
                                "color1 *= vec3(1.0, 0.891, 0.733);\n" +
                                "gl_FragColor = vec4(color1,color.a);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Sepia-like tone built from luminosity L, using weights (0.21, 0.72, 0.07).
            // brightness with 0.234375 halves the amount to 0.1171875, so brightGray = L + (1 - L)
            // * 0.1171875. That grey is then overlaid with the colour (0.419, 0.259, 0.047) to
            // give tinted.
            case 15: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // Output is L * L * L + tinted * (1 - L) * (1 + L), so the tint fades out toward
                // highlights. L = 1 gives pure white. L = 0.5 gives brightGray 0.559 and a result
                // of about (0.51, 0.45, 0.38). Alpha is left as sampled.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "vec3 brightness(vec3 color, float brightness) {\n" +
                                "float scaled = brightness / 2.0;\n" +
                                "if (scaled < 0.0) {\n" +
                                "return color * (1.0 + scaled);\n" +
                                "} else {\n" +
                                "return color + ((1.0 - color) * scaled);\n" +
                                "}\n" +
                                "}\n" +
                                "vec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\n" +
                                "vec3 underlay = underlayComponent * alpha;\n" +
                                "return underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n" +
                                "}\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "vec3 color1;\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1=color.rgb;\n" +
                                "float luminosity = dot(color1, vec3(0.21, 0.72, 0.07));\n" +
                                "float brightGray = brightness(vec3(luminosity), 0.234375).r;\n" +
                                "vec3 tinted = overlay(vec3(0.419, 0.259, 0.047), vec3(brightGray), 1.0);\n" +
                                "float invertMask = 1.0 - luminosity;\n" +
                                "float luminosity3 = pow(luminosity, 3.0);\n" +
                                "color1=vec3(luminosity3) + (tinted * invertMask * (luminosity + 1.0));\n" +
                                "color.rgb=color1;\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Pencil sketch. The neighbour offset is 3 / hl_target_size on each axis when both
            // dimensions exceed 720, 2 / size when both exceed 480, and 1 / size otherwise. A 1280
            // by 720 target fails the first test, because 720 is not above 720, and gets 2. The
            // eight neighbours and the centre are converted to inverted grey and blurred with
            // 1-2-1 weights, divided by 16.
            case 16: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // With a = grey * 255 and b = blur * 255, temp = a + a * b / (256 - b). b is at
                // most 255, so the divisor is at least 1. The cube-and-multiply lines then leave
                // 255 * (temp / 255)^4. Above 205 the pixel becomes colorBackgnd; otherwise it
                // becomes grey at temp / 255 * 0.625. In a flat area b = 255 - a, so temp = 256a /
                // (1 + a). Grey 0.4 gives a = 102 and temp 253.5, past the cut, while pure black
                // stays 0. Alpha is kept from the sample.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "void main(){\n" +
                                "float gray1, gray2, gray3;\n" +
                                "float gray4, gray, gray6;\n" +
                                "float gray7, gray8, gray9;\n" +
                                "float inversegray1, inversegray2, inversegray3;\n" +
                                "float inversegray4, inversegray, inversegray6;\n" +
                                "float inversegray7, inversegray8, inversegray9;\n" +
                                "vec3 sample1, sample2, sample3;\n" +
                                "vec3 sample4, sample, sample6;\n" +
                                "vec3 sample7, sample8, sample9;\n" +
                                "float sum;\n" +
                                "float guass_blur;\n" +
                                "float temp;\n" +
                                "float ex;\n" +
                                "float ex1;\n" +
                                "vec3  output_color;\n" +
                                "float a, b;\n" +
                                "float dx ;\n" +
                                "float dy ;\n" +
                                "float width;\n" +
                                "float height;\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                                "vec3 color1;\n" +
                                "const vec3 colorBackgnd = vec3(223.0/255.0, 202.0/255.0, 166.0/255.0);\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "color1=color.rgb;\n" +
                                "gray = dot(color1, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray = 1.0 - gray;\n" +
                                "width=hl_target_size.x;\n" +
                                "height=hl_target_size.y;\n" +
                                "if(width > 720.0 && height>720.0){\n" +
                                "dx = 3.0/(hl_target_size.x);\n" +
                                "dy = 3.0/(hl_target_size.y);\n" +
                                "}\n" +
                                "else if(width > 480.0 && height >480.0){\n" +
                                "dx = 2.0/(hl_target_size.x);\n" +
                                "dy = 2.0/(hl_target_size.y);\n" +
                                "}\n" +
                                "else{\n" +
                                "dx = 1.0/(hl_target_size.x);\n" +
                                "dy = 1.0/(hl_target_size.y);\n" +
                                "}\n" +
                                "vec2 s[9];\n" +
                                "s[0]=vec2(-dx,-dy);\n" +
                                "s[1]=vec2(-dx,0);\n" +
                                "s[2]=vec2(-dx,dy);\n" +
                                "s[3]=vec2(0,-dy);\n" +
                                "s[4]=vec2(0,0);\n" +
                                "s[5]=vec2(0,dy);\n" +
                                "s[6]=vec2(dx,-dy);\n" +
                                "s[7]=vec2(dx,0);\n" +
                                "s[8]=vec2(dx,dy);\n" +
                                "sample1 = texture2D(hl_images[0],(uv+s[0])).rgb;\n" +
                                "gray1 = dot(sample1, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray1 = 1.0 - gray1;\n" +
                                "sample2 = texture2D(hl_images[0],(uv+s[1])).rgb;\n" +
                                "gray2 = dot(sample2, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray2 = 1.0 - gray2;\n" +
                                "sample3 = texture2D(hl_images[0],(uv+s[2])).rgb;\n" +
                                "gray3 = dot(sample3, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray3 = 1.0 - gray3;\n" +
                                "sample4 = texture2D(hl_images[0],(uv+s[3])).rgb;\n" +
                                "gray4 = dot(sample4, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray4 = 1.0 - gray4;\n" +
                                "sample6 = texture2D(hl_images[0],(uv+s[5])).rgb;\n" +
                                "gray6 = dot(sample6, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray6 = 1.0 - gray6;\n" +
                                "sample7 = texture2D(hl_images[0],(uv+s[6])).rgb;\n" +
                                "gray7 = dot(sample7, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray7 = 1.0 - gray7;\n" +
                                "sample8 = texture2D(hl_images[0],(uv+s[7])).rgb;\n" +
                                "gray8 = dot(sample8, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray8 = 1.0 - gray8;\n" +
                                "sample9 = texture2D(hl_images[0],(uv+s[8])).rgb;\n" +
                                "gray9 = dot(sample9, vec3(0.299, 0.587, 0.114));\n" +
                                "inversegray9 = 1.0 - gray9;\n" +
                                "sum = inversegray1 + 2.0*inversegray2 + inversegray3 +\n" +
                                "2.0*inversegray4 + 4.0*inversegray + 2.0*inversegray6 +\n" +
                                "inversegray7 + 2.0*inversegray8 + inversegray9;\n" +
                                "guass_blur = sum /16.0;\n" +
                                "b = guass_blur *255.0;\n" +
                                "a = gray *255.0;\n" +
                                "temp = a*b;\n" +
                                "temp = temp/(256.0-b);\n" +
                                "temp = a+temp;\n" +
                                "ex = temp*temp;\n" +
                                "ex = ex/255.0;\n" +
                                "ex = ex/255.0;\n" +
                                "ex = ex*temp;\n" +
                                "ex = ex/255.0;\n" +
                                "temp = temp *ex;\n" +
                                "if(temp > 205.0){\n" +
                                "output_color = colorBackgnd;\n" +
                                "}\n" +
                                "else{\n" +
                                "temp = temp/255.0;\n" +
                                "output_color = vec3(temp*0.625, temp*0.625, temp*0.625);\n" +
                                "}\n" +
                                "color.rgb=output_color;\n" +
                                "gl_FragColor = color;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Emboss. The kernel weights are 2 at the (-step, -step) neighbour, -1 at the centre
            // and -1 at (+step, +step), with step 0.001 in texture coordinates. The weights sum to
            // 0, and 0.5 is added to every channel afterwards.
            case 17: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // A flat opaque area therefore comes out as (0.5, 0.5, 0.5, 0.5), alpha included.
                // Brightness that rises toward the (+step, +step) side gives values below 0.5;
                // brightness that falls that way gives values above it.
                program = new HlShaderProgram(
                        "",
                        "vec4 emboss(sampler2D s1, vec2 tex, float offset_x, float offset_y)\n" +
                                "{\n" +
                                "\n" +
                                "  float step_w = offset_x;\n" +
                                "\tfloat step_h = offset_y;\n" +
                                "\t\n" +
                                "\tvec2 offset[9];\n" +
                                "\tvec4 sum = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                                "\t\n" +
                                "\toffset[0] = vec2(-step_w, -step_h);\n" +
                                "\toffset[1] = vec2(0.0, -step_h);\n" +
                                "\toffset[2] = vec2(step_w, -step_h);\n" +
                                "\t\n" +
                                "\toffset[3] = vec2(-step_w, 0.0);\n" +
                                "\toffset[4] = vec2(0.0, 0.0);\n" +
                                "\toffset[5] = vec2(step_w, 0.0);\n" +
                                "\t\n" +
                                "\toffset[6] = vec2(-step_w, step_h);\n" +
                                "\toffset[7] = vec2(0, step_h);\n" +
                                "\toffset[8] = vec2(step_w, step_h);\n" +
                                "\t\n" +
                                "\tfloat kernel[9];\n" +
                                "\tkernel[0] = 2.0;\n" +
                                "\tkernel[1] = 0.0;\n" +
                                "\tkernel[2] = 0.0;\n" +
                                "\t\n" +
                                "\tkernel[3] = 0.0;\n" +
                                "\tkernel[4] = -1.0;\n" +
                                "\tkernel[5] = 0.0;\n" +
                                "\t\n" +
                                "\tkernel[6] = 0.0;\n" +
                                "\tkernel[7] = 0.0;\n" +
                                "\tkernel[8] = -1.0;\n" +
                                "\t\n" +
                                "  for(int i = 0; i < 9; i++){\n" +
                                "  \tvec4 tmp = texture2D(s1, vec2(tex.xy + offset[i]));\n" +
                                "  \ttmp *= kernel[i];\n" +
                                "  \tsum += tmp;\n" +
                                "  }\n" +
                                "  sum += 0.5;\n" +
                                "  return sum;\n" +
                                "}\n" +
                                "\n" +
                                "void main(){\n" +
                                "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                                "\tgl_FragColor = emboss(hl_images[0], textureCoordinates, 0.001, 0.001);\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
            // Vignette. d is the distance from the texture coordinate to 0.5 * target_fix.
            // smoothstep turns d into a darkening weight between 0.15 and 0.4 times (target_fix.x
            // + target_fix.y). Each colour channel becomes c * (1 - percent), and alpha is copied.
            case 18: {
                mesh = null;
                program = null;
                mesh = new ShaderMaterial(2.0f, 2.0f);
                // With target_fix (1, 1), the band runs from 0.3 to 0.8 and the centre keeps its
                // colour. The corner (0, 0) sits at d = 0.707, which gives t = 0.814 and percent
                // about 0.91, so it keeps about 9% of its colour.
                program = new HlShaderProgram(
                        "",
                        "uniform sampler2D hltex1;\n" +
                                "uniform sampler2D hltex2;\n" +
                                "void main(){\n" +
                                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                                "vec4 color = vec4(1, 1, 1, 1);\n" +
                                "color = texture2D(hl_images[0], uv);\n" +
                                "float d = distance(hlf_texcoord, vec2(0.5*target_fix.x,0.5*target_fix.y));\n" +
                                "float percent = smoothstep(0.15*(target_fix.x + target_fix.y), 0.4*(target_fix.x + target_fix.y), d);\n" +
                                "gl_FragColor.rgb = vec3(mix(color.r,0.0,percent), mix(color.g,0.0,percent),mix(color.b,0.0,percent));\n" +
                                "gl_FragColor.a = color.a;\n" +
                                "}\n"
                );
                EffectPreloader.warmUp();
                break;
            }
        }
    }

    /**
     * Runs once per frame for the type fixed at construction. The order is applyTransform,
     * duration from speed, time, then the layer frames, and only after those release on the mesh
     * and glUseProgram(0), which leaves no program current for later GL calls. layers[0] is read
     * for every type. Types 2 and 3 also index layers[1], so a shorter array throws
     * ArrayIndexOutOfBoundsException for them.
     */
    @Override
    public void update(float time) {
        // Every branch runs the same steps, except that types 2 and 3 also bind the second image
        // their fade reads; type 18 falls to default. Changing one case alone changes only that
        // type.
        switch (shaderType) {
            // Type 0 had no label in the constructor and got the threshold shader there. Here it
            // has its own branch with the single-layer steps.
            case 0: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 1: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            // duration comes from speed and time from the argument, so the fade's f is time /
            // speed. With speed 4 and time 1, f = 0.25 and the first image is half way to black.
            case 2: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 3: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 4: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 5: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 6: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 7: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 8: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 9: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 10: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 11: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 12: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 13: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 14: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 15: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 16: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            case 17: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
            // All types sent here read only hl_images[0]. That covers the vignette of type 18 and
            // any value the constructor sent to its threshold shader, so binding a single layer is
            // enough.
            default: {
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                mesh.release();
                GLES30.glUseProgram(0);
                break;
            }
        }

    }

    /**
     * Accepts and discards every name and value. Each filter's constants are written into its
     * shader text, so nothing passed here reaches the program or the mesh.
     */
    @Override
    public void setParam(String name, float value) {

    }

    /**
     * Likewise ignores both arguments. No string setting affects the chosen shader or its inputs.
     */
    @Override
    public void setStringParam(String name, String value) {

    }
}
