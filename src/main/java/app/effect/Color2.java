package app.effect;

import android.opengl.GLES30;

import fx.HlShaderProgram;
import fx.ShaderMaterial;
import fx.TimelineEffect;

/**
 * Two-layer colour effects picked by mode: 0 lays layer 1 over layer 0 by its alpha, 1 blends
 * layer 1 onto layer 0 with the overlay formula, 2 splits the colour channels of layer 0 apart,
 * growing with time / duration.
 */
public class Color2 extends TimelineEffect {
    public final int effectMode;
    public ShaderMaterial mesh = new ShaderMaterial(2.0f, 2.0f);
    public HlShaderProgram program;

    public Color2(int mode) {
        effectMode = mode;
        if (mode == 0) {
            program = new HlShaderProgram("", "void main(){\n" +
                    "vec4 base=texture2D(hl_images[0],hlf_texcoord);\n" +
                    "vec4 top=texture2D(hl_images[1],hlf_texcoord);\n" +
                    "gl_FragColor=vec4(mix(base.rgb,top.rgb,top.a),1);\n}\n");
        } else if (mode == 1) {
            // overlay: 2ab where the base is dark, 1-2(1-a)(1-b) where it is light
            program = new HlShaderProgram("", "void main(){\n" +
                    "vec4 a=texture2D(hl_images[0],hlf_texcoord);\n" +
                    "vec4 b=texture2D(hl_images[1],hlf_texcoord);\n" +
                    "vec3 lo=float(2)*a.rgb*b.rgb;\n" +
                    "vec3 hi=float(1)-float(2)*(float(1)-a.rgb)*(float(1)-b.rgb);\n" +
                    "vec3 c=mix(lo,hi,step(float(0.5),a.rgb));\n" +
                    "gl_FragColor=vec4(mix(a.rgb,c,b.a),1);\n}\n");
        } else {
            // red moves left and blue right, by up to 0.02 of the width at the end
            program = new HlShaderProgram("", "void main(){\n" +
                    "float t=duration>float(0)?clamp(time/duration,float(0),float(1)):float(0);\n" +
                    "vec2 d=vec2(float(0.02)*t,0);\n" +
                    "float r=texture2D(hl_images[0],hlf_texcoord-d).r;\n" +
                    "vec4 g=texture2D(hl_images[0],hlf_texcoord);\n" +
                    "float b=texture2D(hl_images[0],hlf_texcoord+d).b;\n" +
                    "gl_FragColor=vec4(r,g.g,b,1);\n}\n");
        }
    }

    @Override
    public void setParam(String name, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }

    @Override
    public void update(float time) {
        program.applyTransform();
        program.setDuration(speed);
        program.setTime(time);
        program.setFxFrame(0, layers[0]);
        // Modes 0 and 1 read a second layer.
        if (effectMode != 2) {
            program.setFxFrame(1, layers[1]);
        }
        mesh.draw();
        GLES30.glUseProgram(0);
    }
}
