/*
 * Sticker effect whose fragment shader samples texture slot 0 with V flipped. When the gaussFuzzy
 * uniform is 1, it replaces alpha with a value derived from the eight neighbouring texels. The
 * constructor passes the screen size to the sticker base and builds its own program. String
 * parameters go to the base unchanged, and numeric ones are ignored.
 */
package app.effect;

import fx.HlShaderProgram;
import fx.TextureRenderer;

public class WaterMarkEffect2 extends StickerEffect
{
    public HlShaderProgram program = null;

    public WaterMarkEffect2(int screenWidth, int screenHeight)
    {
        super(screenWidth, screenHeight);
        // The neighbours lie 0.001 texture units away and their alphas are averaged. The average
        // is pushed away from 0.9 by a factor of two and clamped to 0..1. An average of 0.6 gives
        // 0.3, and 1.0 gives 1.1, which clamps to 1.0.
        program = new HlShaderProgram(
                "",
                "// WaterMarkEffect;\n" +
                        "varying float fadeAlpha;\n" +
                        "uniform int gaussFuzzy;\n" +
                        " \t\tfloat gauss_fuzzy(int Rank, sampler2D s1, vec2 tex, float dis_offset_x, float dis_offset_y){\n" +
                        "\t\t  float resultAlpha = 0.0;\n" +
                        "\n" +
                        "\t\t  for(int i = -1; i <= 1; i++){\n" +
                        "\t\t  \tfor(int j = -1; j <= 1; j++){\n" +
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
                        "\t\t  float R2= float((2*1+1)*(2*1+1));\n" +
                        "\t\t  resultAlpha/=(R2 - 1.0);\n" +
                        "\t\t  float s=0.9;\n" +
                        "\t\t  resultAlpha=(resultAlpha-s)*2.0+s;\n" +
                        "\t\t  if(resultAlpha>1.0)resultAlpha=1.0;\n" +
                        "\t\t  if(resultAlpha<0.0)resultAlpha=0.0;\n" +
                        "\n" +
                        "\t\t  return resultAlpha;\n" +
                        "\t\t}\n" +
                        "\t\tvoid main(){\n" +
                        "\t\t\tvec2 uv = hlf_texcoord;\n" +
                        "\t\t\tuv.y = 1.0 - uv.y;\n" +
                        "\t\t\tvec4 c2 = texture2D(hl_images[0], uv);\n" +
                        "\t\t\t\n" +
                        "\t\t\tif(gaussFuzzy == 1){\n" +
                        "\t\t\t\tfloat alp = gauss_fuzzy(1, hl_images[0], uv, 0.001, 0.001);\n" +
                        "\t\t\t\tc2.w = alp;\n" +
                        "\t\t\t}\n" +
                        "\t\t\t\n" +
                        "\t\t\tgl_FragColor = c2;\n" +
                        "\t\t}\n" +
                        "");

        new TextureRenderer();
    }

    @Override
    public void update(float time)
    {
        throw null;
    }

    @Override
    public void setParam(String name, float value)
    {

    }

    @Override
    public void setStringParam(String name, String value) {
        super.setStringParam(name, value);
    }
}
