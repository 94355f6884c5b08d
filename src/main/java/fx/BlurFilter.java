/*
 * Runs a 3x3 weighted blur between textures held in render-to-texture framebuffers. blurPass draws
 * a full-screen quad from a source buffer into a destination buffer, compiling the shader on first
 * use. bindOutput and restoreViewport bracket drawing into the first entry of passBuffers, saving
 * and then restoring the viewport. Sample spacing is strength pixels measured against the source
 * size.
 */
package fx;

import android.opengl.GLES30;

import java.nio.FloatBuffer;

import util.ErrorReporter;
import shader.GlProgram;

public class BlurFilter {
    /**
     * bindOutput and restoreViewport do nothing while this is null.
     */
    public GlTextureFrameBuffer[] passBuffers;
    public GlProgram program;
    /**
     * Viewport captured by bindOutput as x, y, width, height, for restoreViewport.
     */
    public int[] savedViewport;
    public int positionAttrib;
    public int texCoordAttrib;
    public int stepUniform;
    public int textureId;
    public int framebufferId;

    {
        passBuffers = null;
        program = null;
        savedViewport = new int[4];
    }

    /**
     * Saves the current viewport before redirecting drawing into the first pass buffer and sizing
     * the viewport to it.
     */
    public void bindOutput() {
        GlTextureFrameBuffer[] buffers = this.passBuffers;
        if (buffers != null) {
            GLES30.glGetIntegerv(2978, this.savedViewport, 0);
            GLES30.glBindFramebuffer(36160, buffers[0].frameBufferId);
            GlTextureFrameBuffer[] buffers2 = this.passBuffers;
            GLES30.glViewport(0, 0, buffers2[0].width, buffers2[0].height);
        }
    }

    /**
     * Needs a current GL context. The source's size sets the sample step, and the destination's
     * size sets the viewport.
     */
    public final void blurPass(GlTextureFrameBuffer source, GlTextureFrameBuffer dest, int strength) {
        GLES30.glBindFramebuffer(36160, dest.frameBufferId);
        int width = source.width;
        int height = source.height;
        if (this.program == null) {
            // The fragment kernel weights the center by 4, the four edge neighbours by 2 and the
            // four corners by 1; these sum to 16, so dividing by 16 keeps overall brightness.
            this.program = new GlProgram("precision mediump float;\nattribute vec3 in_pos;\nattribute vec2 in_tc;\nvarying vec2 tc;\n\n void main()\n{\n    gl_Position = vec4(in_pos, 1.0);\n    tc = in_tc;\n}", "precision mediump float;\nuniform vec2 step;\nvarying vec2 tc;\nuniform sampler2D tex;\n\nvec4 blur(vec2 uv)\n{\n    vec4 color = texture2D(tex, uv) * 4.0;\n    color += texture2D(tex, uv + step);\n    color += texture2D(tex, uv - step);\n    color += texture2D(tex, uv + vec2(step.x, -step.y));\n   color += texture2D(tex, uv + vec2(-step.x, step.y));\n\n   color += texture2D(tex, uv + vec2(step.x, 0.0)) * 2.0;\n   color += texture2D(tex, uv + vec2(-step.x, 0.0)) * 2.0;\n   color += texture2D(tex, uv + vec2(0.0, step.y)) * 2.0;\n   color += texture2D(tex, uv + vec2(0.0, -step.y)) * 2.0;\n\n   return color / 16.0;\n}\n\nvoid main()\n{   gl_FragColor = blur(tc);\n}");
            this.program.use();
            // The sampler is fixed to texture unit 0 once, matching the unit activated before each
            // draw.
            GLES30.glUniform1i(this.program.uniformLocation("tex"), 0);
            ErrorReporter.log("Create shader");
            this.positionAttrib = this.program.attribLocation("in_pos");
            this.texCoordAttrib = this.program.attribLocation("in_tc");
            this.stepUniform = this.program.uniformLocation("step");
        }
        this.program.use();
        GLES30.glEnableVertexAttribArray(this.positionAttrib);
        GLES30.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 0, positionBuffer);
        GLES30.glEnableVertexAttribArray(this.texCoordAttrib);
        GLES30.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 0, texCoordBuffer);
        // The step converts strength in pixels to texture coordinates. For example, strength 2 on
        // a 512x256 source gives (2/512, 2/256) = (0.0039, 0.0078).
        GLES30.glUniform2f(this.stepUniform, (float) ((((double) strength) * 1.0d) / ((double) width)), (float) ((((double) strength) * 1.0d) / ((double) height)));
        GLES30.glActiveTexture(33984);
        GLES30.glBindTexture(3553, source.textureId);
        GLES30.glViewport(0, 0, dest.width, dest.height);
        // Four vertices drawn as a triangle strip cover the whole viewport. Afterwards the texture
        // is unbound and framebuffer 0 is bound, so the caller's framebuffer binding and viewport
        // are not restored here.
        GLES30.glDrawArrays(5, 0, 4);
        GLES30.glBindTexture(3553, 0);
        GLES30.glBindFramebuffer(36160, 0);
    }

    /**
     * Meaningful only after bindOutput has saved a viewport. It binds framebuffer 0, not whatever
     * framebuffer was bound before bindOutput.
     */
    public void restoreViewport() {
        GlTextureFrameBuffer[] buffers = this.passBuffers;
        if (buffers != null) {
            GLES30.glBindFramebuffer(36160, 0);
            int[] viewport = this.savedViewport;
            GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
    }

    /**
     * Clip-space corners and matching texture coordinates, in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    public static final FloatBuffer positionBuffer = ErrorReporter.toFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    public static final FloatBuffer texCoordBuffer = ErrorReporter.toFloatBuffer(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
}
