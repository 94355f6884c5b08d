/*
 * Base for effects that draw their first input layer with a pan and zoom that change linearly with
 * time. Subclasses implement layoutItems to work out the motion for each timeline node and push it
 * out as six strings with applyParams. setStringParam parses those strings back into the start and
 * rate fields, and update turns them into a translate-then-scale matrix for the quad.
 */
package app.effect;

import android.opengl.GLES30;
import android.opengl.Matrix;

import fx.EffectTimeline;
import fx.Node;
import fx.GlQuad;
import fx.HlShaderProgram;
import fx.MediaPool;
import fx.TimelineEffect;

public abstract class ZoomPanEffect extends TimelineEffect {

    /**
     * Pairs a node's start time with its position in the timeline's transition list, so sorting
     * keeps the link back to the node.
     */
    public class Sample {
        public float time;
        public int index;

        public Sample(float t, int idx) {
            this.time = t;
            this.index = idx;
        }
    }

    public GlQuad quad = new GlQuad(2, 2);

    /**
     * The vertex shader shrinks z by 0.001 before the matrix and scales texture coordinates by
     * target_fix.
     */
    public HlShaderProgram program = new HlShaderProgram("uniform mat4 matrix;\n" +
            "void main(){\n" +
            "vec4 pos=vec4(hlv_position.xyz,1);\n" +
            "pos.z*=0.001;\n" +
            "pos=matrix*pos;\n" +
            "float uvx=hlv_texcoord.x*target_fix.x;\n" +
            "float uvy=hlv_texcoord.y*target_fix.y;\n" +
            "gl_Position=pos;\n" +
            "hlf_texcoord=vec2(uvx,uvy);\n" +
            "}\n", "");

    public float startX = 0;
    public float startY = 0;
    public float startZoom = 1;

    public float moveX = 0.01f;
    public float moveY = 0.01f;
    public float zoom = -0.01f;

    public float[] matrix = new float[16];
    public float sampleOffset = 0.02f;

    public abstract boolean layoutItems(EffectTimeline timeline, MediaPool pool, int mode);

    @Override
    public void setParam(String propName, float v) {

    }


    @Override
    public void setStringParam(String propName, String v) {
        // A value that is not a number makes Float.parseFloat throw NumberFormatException.
        if ((Object)propName == (Object)"startX") {
            startX = Float.parseFloat(v);
        } else if ((Object)propName == (Object)"startY") {
            startY = Float.parseFloat(v);
        } else if ((Object)propName == (Object)"startZoom") {
            startZoom = Float.parseFloat(v);
        } else if ((Object)propName == (Object)"moveX") {
            moveX = Float.parseFloat(v);
        } else if ((Object)propName == (Object)"moveY") {
            moveY = Float.parseFloat(v);
        } else if ((Object)propName == (Object)"zoom") {
            zoom = Float.parseFloat(v);
        }
    }

    /**
     * Moves the start values forward by rate times duration and keeps the rates; from start zoom
     * 1.16 with rate -0.04 over 2 units, the next start zoom is 1.08.
     */
    public float[] advancePosition(float[] prevParams, float duration) {
        float[] next = new float[6];
        next[0] = prevParams[0] + prevParams[3] * duration;
        next[1] = prevParams[1] + prevParams[4] * duration;
        next[2] = prevParams[2] + prevParams[5] * duration;
        next[3] = prevParams[3];
        next[4] = prevParams[4];
        next[5] = prevParams[5];
        return next;
    }

    // rows of (moveX, moveY, zoom) rates, cycled per video item
    public float[][] sampleOffsets(int layoutMode) {
        // The zoom rows use sampleOffset as it stands at the time of the call, so callers set it
        // first.
        float so = this.sampleOffset;
        if (layoutMode == 0) {
            // Mode 0 has no motion, mode 3 moves x at -0.06 per unit time, and mode 2 and every
            // other mode alternate zooming in and out across items.
            return new float[][]{
                    {0, 0, 0},
            };
        } else if (layoutMode == 3) {
            return new float[][]{
                    {-0.06f, 0, 0},
            };
        } else if (layoutMode == 2) {
            return new float[][]{
                    {0, 0, so},
                    {0, 0, -so},
                    {0, 0, so},
                    {0, 0, -so},
            };
        }
        return new float[][]{
                {0, 0, so},
                {0, 0, -so},
                {0, 0, so},
                {0, 0, -so},
        };
    }

    /**
     * Array indices 0 to 5 map to startX, startY, startZoom, moveX, moveY and zoom, the names
     * setStringParam parses; values are passed as decimal strings.
     */
    public void applyParams(TimelineEffect fx2, float[] p2, Node node, int peerPropIndex) {
        node.bindProperty(fx2, peerPropIndex, "startX", String.valueOf(p2[0]));
        node.bindProperty(fx2, peerPropIndex, "startY", String.valueOf(p2[1]));
        node.bindProperty(fx2, peerPropIndex, "startZoom", String.valueOf(p2[2]));

        node.bindProperty(fx2, peerPropIndex, "moveX", String.valueOf(p2[3]));
        node.bindProperty(fx2, peerPropIndex, "moveY", String.valueOf(p2[4]));
        node.bindProperty(fx2, peerPropIndex, "zoom", String.valueOf(p2[5]));
    }

    @Override
    public void update(float tm) {
        float localtime = currentTime;
        Matrix.setIdentityM(matrix, 0);

        // Uses the currentTime field, not the tm argument. Each value is its start plus rate times
        // time, so startZoom 1.16 with zoom -0.04 at time 2 gives scale 1.08.
        float x = startX + moveX * localtime;
        float y = startY + moveY * localtime;
        float scale = startZoom + zoom * localtime;
        // In vertex terms the scale is applied first and the translation after it, so the offset
        // is not itself scaled.
        Matrix.translateM(matrix, 0, x, y, 0);
        Matrix.scaleM(matrix, 0, scale, scale, 1);

        program.applyTransform();
        program.setFxFrame(0,layers[0]);

        program.setMat4("matrix", matrix);
        quad.draw();
        GLES30.glUseProgram(0);
    }
}
