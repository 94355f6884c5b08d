/*
 * Draws the first input layer onto a full-target quad through a pass-through shader and sends
 * translation and scale values as uniforms on each update. The constructor only stores the GLSL
 * sources on the program. update then applies the program, sets the time and duration, sends the
 * two vector uniforms, binds layers[0] and draws.
 */
package app.effect;

import android.opengl.GLES30;

import fx.GlQuad;
import fx.HlShaderProgram;
import fx.TimelineEffect;

public class TexTransformEffect extends TimelineEffect {

    public GlQuad quad = new GlQuad(2,2);
    public HlShaderProgram program;

    public float texTransX=0;
    public float texTransY=0;
    public float texScaleX=0;
    public float texScaleY=0;

    public TexTransformEffect() {
        program=new HlShaderProgram();
        program.vertexSource="#version 100\n" +
                "precision mediump float;\n" +
                "attribute vec3 hlv_position;\n" +
                "attribute vec2 hlv_texcoord;\n" +
                " \n" +
                "varying vec2 hlf_texcoord; \n" +
                " \n" +
                "void main(void) { \n" +
                "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n" +
                "\thlf_texcoord = hlv_texcoord; \n" +
                "} \n" +
                "\n";
        program.programId=-1;
        String txt="#version 100\n" +
                "precision mediump float;\n" +
                "varying vec2 hlf_texcoord;\n" +
                "uniform sampler2D hl_images[4];\n" +
                "uniform float time;\n" +
                "uniform float duration;\n" +
                "uniform vec2 hl_target_size;\n" +
                "uniform vec2 target_fix;\n" +
                "\n" +
                "//added uniform variables\n" +
                "uniform vec2 texScale;\n" +
                "uniform vec2 texRotate;\n" +
                "uniform vec2 texTrans;\n" +
                "\n" +
                "void main(){\n" +
                "\tvec2 uv = hlf_texcoord;\n" +
                "\tgl_FragColor = texture2D(hl_images[0], uv);\n" +
                "}\n";
        program.fragmentSource=txt;

        program.programId=-1;
    }

    @Override
    public void update(float locTime){

        program.applyTransform();
        // The speed field is passed as the duration uniform.
        program.setDuration(speed);
        program.setTime(locTime);
        program.setFloat2("texScale",texScaleX, texScaleY);
        program.setFloat2("texTrans",texTransX, texTransY);
        // The scale pair is zeroed right after it is sent, so a scale set through setParam reaches
        // only the next update and later updates send (0, 0); the translation pair persists until
        // it is changed.
        texScaleX=0.0f;
        texScaleY=0.0f;
        program.setFxFrame(0, layers[0]);
        quad.draw();
        GLES30.glUseProgram(0);


    }

    @Override
    public void setParam(String propName, float v) {
        // Names are compared with equals, so any string with matching characters selects a field;
        // unknown names are ignored.
        if ("texTransX".equals(propName)) {
            texTransX = v;
        } else if ("texTransY".equals(propName)) {
            texTransY = v;
        } else if ("texScaleX".equals(propName)) {
            texScaleX = v;
        } else if ("texScaleY".equals(propName)) {
            texScaleY = v;
        }
    }

    /**
     * Text parameters are ignored by this effect.
     */
    @Override
    public void setStringParam(String propName, String v) {

    }

}
