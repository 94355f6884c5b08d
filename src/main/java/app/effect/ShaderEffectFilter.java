/*
 * Renders one of three built-in shader effects over the current frame, with the effect fixed by
 * the constructor argument. The constructor compiles the shader, and update applies the transform,
 * binds the layers, sets time and duration, draws, then unbinds the program. Level 1 reads two
 * input layers; every other level reads only layers[0].
 */
package app.effect;

import android.opengl.GLES30;

import fx.HlShaderProgram;
import fx.ShaderMaterial;
import fx.TimelineEffect;

import java.util.Objects;

public class ShaderEffectFilter extends TimelineEffect{
    public final int effectType;
    public ShaderMaterial mesh;
    public HlShaderProgram program;

    public ShaderEffectFilter(int level) {
        mesh = null;
        program = null;
        effectType = level;
        if(level == 1) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 1 slides the first layer by t = time / duration and shows the second layer
            // wherever the shifted coordinate passes 1. At t = 0.25, a pixel at y 0.8 samples y
            // 1.05 and so takes the second layer, which means pixels with y above 0.75 show it.
            program = new HlShaderProgram(""
                    , "void main(){\n" +
                    "float t=time;\n" +
                    "t=t/duration;\n" +
                    "vec2 tuv1=hlf_texcoord;\n" +
                    "vec2 tuv2=hlf_texcoord;\n" +
                    "vec2 uv1=vec2(tuv1.x,tuv1.y+t);\n" +
                    "vec4 color1=texture2D(hl_images[0],uv1);\n" +
                    "vec4 color2=texture2D(hl_images[1],tuv2);\n" +
                    "vec4 color=color1;\n" +
                    "float c=float(1);\n" +
                    "if(uv1[1]>float(1))color=color2;\n" +
                    "gl_FragColor=color;\n" +
                    "}\n");
        } else if(level  == 2) {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // Level 2 flips y and offsets it by a wave of amplitude 0.15 whose phase moves with
            // time and x; pixels pushed outside 0 to 1 become opaque black.
            program = new HlShaderProgram(""
                    , "void main(){\n" +
                    "float p=float(0.01);float v=sin(time+hlf_texcoord.x*float(3))*float(0.15);\n" +
                    "vec2 uv=vec2(hlf_texcoord.x,(float(1)-hlf_texcoord.y)+v);\n" +
                    "vec4 color=texture2D(hl_images[0],uv);\n" +
                    "if(uv.y>float(1)||uv.y<float(0))color=vec4(0,0,0,1);gl_FragColor=color;\n}\n");
        }  else {
            mesh = new ShaderMaterial(2.0f, 2.0f);
            // The default shader averages the four neighbours 0.01 away, subtracts the center
            // pixel and stretches the difference. Flat areas give (0 - 0.005) * 5 + 0.05 = 0.025
            // and so come out near black, while edges brighten; alpha is forced to 1.
            program = new HlShaderProgram("", "void main(){\n" +
                    "float f=float(0.01);vec2 p[4];\n" +
                    "p[0]=vec2(0,f);p[1]=vec2(f,0);p[2]=vec2(0,-f);p[3]=vec2(-f,0);\n" +
                    "vec4 colors=vec4(0,0,0,0);for(int i=0;i<4;i++){\n" +
                    "vec2 uv=hlf_texcoord+p[i];\n" +
                    "colors+=texture2D(hl_images[0],vec2(uv.x,float(1)-uv.y));\n}\n" +
                    "vec4 color=texture2D(hl_images[0],vec2(hlf_texcoord.x,float(1)-hlf_texcoord.y));\n" +
                    "color=(colors*float(0.25)-color);\n" +
                    "color=vec4((color.xyz-float(0.005))*float(5)+float(0.05),1);\n" +
                    "gl_FragColor=color;\n}\n");
        }

    }
    @Override
    public void setParam(String key, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }
    @Override
    public void update(float time) {
        // Case 1 matches level 1 and is the only case that binds layers[1]; case 0 and default run
        // the same steps.
        switch(effectType) {
            case 1:
                program.applyTransform();
                program.setDuration(speed);
                program.setTime(time);
                program.setFxFrame(0, layers[0]);
                program.setFxFrame(1, layers[1]);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
            case 0:
                program.applyTransform();
                program.setFxFrame(0, layers[0]);
                program.setDuration(speed);
                program.setTime(time);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
                return;
            default:
                program.applyTransform();
                program.setFxFrame(0, layers[0]);
                program.setDuration(speed);
                program.setTime(time);
                mesh.draw();
                Objects.requireNonNull(program);
                GLES30.glUseProgram(0);
        }
    }
}
