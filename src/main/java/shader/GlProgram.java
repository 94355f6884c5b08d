/*
 * Compiles a vertex and a fragment shader, links them into a program and keeps its id for use, the
 * location lookups and release. Each failing GL step throws a RuntimeException with the GL error
 * code or info log, so a constructed GlProgram always holds a linked program.
 */
package shader;

import android.opengl.GLES20;

import util.ErrorReporter;

/**
 * A GL program linked from a vertex and a fragment shader source. It is built in the constructor,
 * so a GL context must be current.
 */
public class GlProgram {
    public int programId;

    public GlProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        programId = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when it cannot create a program, for example without a current
        // context.
        if (programId == 0) {
            throw new RuntimeException("glCreateProgram() failed. GLES20 error: " + GLES20.glGetError());
        }
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        // A link failure, such as a varying that the two stages declare differently, is reported
        // with the program's info log.
        if (status[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("Could not link program: " + GLES20.glGetProgramInfoLog(programId));
        }
        // The shaders are no longer needed once linked.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        ErrorReporter.report("Creating GlProgram");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new RuntimeException("glCreateShader() failed. GLES20 error: " + GLES20.glGetError());
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            // The shader source is added to the message so that the failing lines can be matched
            // against the info log.
            throw new RuntimeException("Compile error " + GLES20.glGetShaderInfoLog(shader) + " in shader:\n" + source);
        }
        ErrorReporter.report("compileShader");
        return shader;
    }

    public int attribLocation(String label) {
        int location = GLES20.glGetAttribLocation(programId, label);
        // glGetAttribLocation gives -1 for a name the program lacks or the linker dropped as
        // unused, so a misspelt or unused attribute fails here rather than at draw time.
        if (location < 0) {
            throw new RuntimeException("Could not locate '" + label + "' in program");
        }
        return location;
    }

    public int uniformLocation(String label) {
        int location = GLES20.glGetUniformLocation(programId, label);
        if (location < 0) {
            throw new RuntimeException("Could not locate uniform '" + label + "' in program");
        }
        return location;
    }

    public void use() {
        GLES20.glUseProgram(programId);
        ErrorReporter.report("glUseProgram");
    }

    public void release() {
        // -1 marks a released program, so a second release does nothing.
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
    }
}
