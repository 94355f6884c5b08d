/*
 * Bundles per-draw settings for a textured quad: timing, offsets, position and texture-coordinate
 * matrices, index arrays and visibility flags. The constructor installs a default shader that
 * transforms positions by viewMat times matrix and outputs the first hl_images texture unchanged.
 */
package fx;

import math.Matrix4;

public class RenderConfig {
    public float startTime = -1.0F;
    public float endTime = -1.0F;
    public float progress = 0.0F;
    public float offsetX;
    public float offsetY;
    public HlShaderProgram shaderSource = null;
    public Matrix4 positions = null;
    public Matrix4 texCoords = null;
    public Indices ids;
    public ShaderMaterial material = null;
    public boolean released = false;
    public boolean visible = true;

    public RenderConfig() {
        // Each RenderConfig gets its own program instance, so editing its sources affects no other
        // config.
        HlShaderProgram program = new HlShaderProgram();
        this.shaderSource = program;
        program.vertexSource = "precision mediump float;\nattribute vec3 hlv_position;\nuniform mat4 matrix; \nuniform mat4 viewMat; \nattribute vec2 hlv_texcoord;\n \nvarying vec2 outTexCoord; \n \nvoid main(void) { \n\tgl_Position =  viewMat * matrix * vec4(hlv_position.xyz, 1.0); \n\toutTexCoord = hlv_texcoord; \n} \n\n";
        program.programId = -1;
        program.fragmentSource = "precision mediump float;\nuniform sampler2D hl_images[1]; \n \nvarying vec2 outTexCoord; \n \nvoid main(void) \n{ \n       gl_FragColor = texture2D( hl_images[0], outTexCoord ); \n} \n\n";
        program.programId = -1;
        this.positions = new Matrix4(15);
        this.texCoords = new Matrix4(15);
        this.ids = new Indices();
    }

    public static class Indices {
        /**
         * Both index arrays start with a single -1 entry rather than empty.
         */
        public int[] indexA = new int[]{-1};
        public int[] indexB = new int[]{-1};
    }
}
