/*
 * Displays frames from an external OES texture in a GLSurfaceView that acts as its own renderer.
 * On creation it reads the device's GL ES version once into GlVersionCache and then requests an ES
 * 3 or ES 2 context. Each onDrawFrame keeps the texture usable in the current EGL context and
 * throttles to the configured frame rate. It also builds the OES shader program on first use and
 * draws a full quad using texMatrix and a rotation uniform. onSurfaceChanged records the viewport
 * size and discards the program, so the next frame rebuilds it. The drawer's DrawerState carries
 * the program, its locations and its shader type between these calls.
 */
package hl.productor.aveditor.avplayer;

import Q2.CropRatio;

import Q2.VideoPlayer;

import V2.DrawerState;

import V2.GlVersionCache;

import V2.ShaderProgram;

import X2.FrameLimiter;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import androidx.work.impl.model.l_2;

import hl.productor.aveditor.opengl.GlGenericDrawer$ShaderType;
import hl.productor.aveditor.opengl.GlUtil$GL_VERSION;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceVideoView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public l_2 drawer;
    /**
     * Holds the texture id, the EGL context it was made in and a validity flag. keepTexture and
     * onDrawFrame read it on the GL thread.
     */
    public U2.AdConfig textureState;
    public final float[] texMatrix = new float[16];
    public final FrameLimiter frameLimiter = new FrameLimiter();
    public int viewWidth = 0;
    public int viewHeight = 0;

    public GLSurfaceVideoView(Context context) {
        super(context);
        initialize();
    }

    public final void initialize() {
        GlUtil$GL_VERSION glVersion;
        Context context = getContext();
        // The lookup runs only while the shared cache is unset, so later views reuse the first
        // result. reqGlEsVersion packs the major version into the high 16 bits and the minor into
        // the low bits; for example, 196610 is 0x30002, which is 3.2. Any unlisted value falls
        // back to 2.0.
        if (GlVersionCache.version == GlUtil$GL_VERSION.GL_00000000 && context != null) {
            int reqGlEsVersion = ((ActivityManager) context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion;
            if (reqGlEsVersion == 65537) {
                GlVersionCache.version = GlUtil$GL_VERSION.GL_00010001;
            } else if (reqGlEsVersion == 196609) {
                GlVersionCache.version = GlUtil$GL_VERSION.GL_00030001;
            } else if (reqGlEsVersion == 196610) {
                GlVersionCache.version = GlUtil$GL_VERSION.GL_00030002;
            } else if (reqGlEsVersion == 196608) {
                GlVersionCache.version = GlUtil$GL_VERSION.GL_00030000;
            } else {
                GlVersionCache.version = GlUtil$GL_VERSION.GL_00020000;
            }
            glVersion = GlVersionCache.version;
        } else {
            glVersion = GlVersionCache.version;
        }
        // This comparison relies on the enum's declaration order, so any version from 3.0 upward
        // gets an ES 3 context.
        if (glVersion.ordinal() >= GlUtil$GL_VERSION.GL_00030000.ordinal()) {
            setEGLContextClientVersion(3);
        } else {
            setEGLContextClientVersion(2);
        }
        // GLSurfaceView requires the client version to be set before setRenderer is called.
        setRenderer(this);
        this.drawer = new l_2(1);
        U2.AdConfig state = new U2.AdConfig();
        // The state starts out invalid, so the first keepTexture creates a texture.
        state.textureId = 0;
        state.eglContext = null;
        state.valid = false;
        this.textureState = state;
        Matrix.setIdentityM(this.texMatrix, 0);
    }

    // Recreates the texture unless it is still valid in the current EGL context.
    private void keepTexture() {
        U2.AdConfig current = this.textureState;
        // A valid texture is kept only if the context it was made in is the current context.
        if (current.valid && current.textureId > 0) {
            EGLContext ownContext = (EGLContext) current.eglContext;
            if (ownContext != null && ownContext != EGL10.EGL_NO_CONTEXT) {
                EGLContext activeContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
                EGLContext textureContext = (EGLContext) current.eglContext;
                if (textureContext == activeContext || textureContext.equals(activeContext)) {
                    return;
                }
            }
        }
        U2.AdConfig state = this.textureState;
        EGLContext eglGetCurrentContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        EGLContext eglContext = (EGLContext) state.eglContext;
        // Texture names belong to a context, so the old texture is deleted only while its own
        // context is current. Otherwise it is just forgotten before the state is reset.
        if (eglContext != EGL10.EGL_NO_CONTEXT && eglContext != null && (eglContext == eglGetCurrentContext || eglContext.equals(eglGetCurrentContext))) {
            int textureId = state.textureId;
            if (textureId > 0 && state.valid) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
        }
        state.textureId = 0;
        state.eglContext = null;
        state.valid = false;
        this.textureState.createTexture();
    }

    public void setFPS(int fps) {
        FrameLimiter frameLimiter = this.frameLimiter;
        // Resetting lastFrameTime to 0 lets the next frame draw without waiting.
        frameLimiter.fps = fps;
        frameLimiter.lastFrameTime = 0L;
    }

    public void setPlayer(VideoPlayer videoPlayer) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
        keepTexture();
        FrameLimiter frameLimiter = this.frameLimiter;
        long currentTimeMillis = System.currentTimeMillis();
        // This is the time left until the next frame slot, and fps must be nonzero. For example,
        // at 25 fps the slot is 40 ms, so a frame arriving 10 ms after the last one waits min(30,
        // 20) = 20 ms.
        long max = Math.max((frameLimiter.lastFrameTime + (1000 / frameLimiter.fps)) - currentTimeMillis, 0L);
        if (max > 0) {
            synchronized (frameLimiter.lock) {
                try {
                    frameLimiter.lock.wait(Math.min(max, 20L));
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The timestamp is taken after the wait, so the next slot is counted from this frame.
        frameLimiter.lastFrameTime = System.currentTimeMillis();
        l_2 drawer = this.drawer;
        int textureId = this.textureState.createTexture();
        float[] texMatrix = this.texMatrix;
        int width = this.viewWidth;
        int height = this.viewHeight;
        GlUtil$GL_VERSION glVersion = GlVersionCache.version;
        ((CropRatio) drawer.c).rotation = (0.0f * 3.1415927f) / 180.0f;
        DrawerState drawerState = (DrawerState) drawer.d;
        CropRatio cropRatio = drawerState.cropRatio;
        ShaderProgram program;
        // The program is reused while the type is OES. onSurfaceChanged clears the type, which
        // forces this rebuild branch.
        if (GlGenericDrawer$ShaderType.OES.equals(drawerState.shaderType)) {
            program = drawerState.program;
        } else {
            drawerState.shaderType = GlGenericDrawer$ShaderType.OES;
            ShaderProgram shaderProgram = drawerState.program;
            // The previous program is deleted before the rebuild so that it is not leaked.
            if (shaderProgram != null && shaderProgram.programId != -1) {
                GLES20.glDeleteProgram(shaderProgram.programId);
                shaderProgram.programId = -1;
            }
            StringBuilder sb = new StringBuilder("#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 tc;\n");
            if (drawerState.shaderType == GlGenericDrawer$ShaderType.YUV) {
                sb.append("uniform sampler2D y_tex;\nuniform sampler2D u_tex;\nuniform sampler2D v_tex;\nvec4 sample(vec2 p) {\n  float y = texture2D(y_tex, p).r * 1.16438;\n  float u = texture2D(u_tex, p).r;\n  float v = texture2D(v_tex, p).r;\n  return vec4(y + 1.59603 * v - 0.874202,\n    y - 0.391762 * u - 0.812968 * v + 0.531668,\n    y + 2.01723 * u - 1.08563, 1);\n}\nvoid main() {\n  gl_FragColor = sample(tc);\n}\n");
            } else {
                sb.append("uniform samplerExternalOES tex;\n");
                // The shared main calls sample(tc), and the replace turns it into texture2D(tex,
                // tc) for the external sampler.
                sb.append("void main() {\n  gl_FragColor = sample(tc);\n}\n".replace("sample(", "texture2D(tex, "));
            }
            String fragmentSource = sb.toString();
            ShaderProgram shaderProgram2 = new ShaderProgram();
            // 35633 is GL_VERTEX_SHADER. This shader rotates the xy position by rot radians and
            // maps texture coordinates through tex_mat.
            int compileShader = ShaderProgram.compileShader(35633, "varying vec2 tc;\nattribute vec4 in_pos;\nattribute vec4 in_tc;\nuniform mat4 tex_mat;\nuniform float rot;\nvec2 rotate(vec2 pos,float r){\n   vec2 tuv=vec2(0,0);\n   float cs=cos(r);\n   float si=sin(r);\n   tuv.x=pos.x*cs-pos.y*si;\n   tuv.y=pos.x*si+pos.y*cs;\n   return tuv;\n}\nvoid main() {\n  gl_Position = vec4(rotate(in_pos.xy, rot), in_pos.z, 1.0);\n  tc = (tex_mat * in_tc).xy;\n}\n");
            int compileShader2 = ShaderProgram.compileShader(35632, fragmentSource);
            shaderProgram2.programId = GLES20.glCreateProgram();
            int newProgramId = shaderProgram2.programId;
            if (newProgramId != 0) {
                GLES20.glAttachShader(newProgramId, compileShader);
                GLES20.glAttachShader(shaderProgram2.programId, compileShader2);
                GLES20.glLinkProgram(shaderProgram2.programId);
                int[] linkStatus = {0};
                GLES20.glGetProgramiv(shaderProgram2.programId, 35714, linkStatus, 0);
                // 35714 is GL_LINK_STATUS. If linking fails, this throws with the driver's info
                // log instead of drawing with a broken program.
                if (linkStatus[0] != 1) {
                    GLES20.glGetProgramInfoLog(shaderProgram2.programId);
                    throw new RuntimeException(GLES20.glGetProgramInfoLog(shaderProgram2.programId));
                }
                // The shaders can be deleted once the program is linked, because the program keeps
                // the linked code.
                GLES20.glDeleteShader(compileShader);
                GLES20.glDeleteShader(compileShader2);
                GLES20.glGetError();
                drawerState.program = shaderProgram2;
                if (shaderProgram2.programId == -1) {
                    throw new RuntimeException("The program has been released");
                }
                GLES20.glUseProgram(shaderProgram2.programId);
                GLES20.glGetError();
                if (drawerState.shaderType == GlGenericDrawer$ShaderType.YUV) {
                    GLES20.glUniform1i(shaderProgram2.uniformLocation("y_tex"), 0);
                    GLES20.glUniform1i(shaderProgram2.uniformLocation("u_tex"), 1);
                    GLES20.glUniform1i(shaderProgram2.uniformLocation("v_tex"), 2);
                } else {
                    // Sampler tex reads from texture unit 0, which is the unit activated before
                    // the bind below.
                    GLES20.glUniform1i(shaderProgram2.uniformLocation("tex"), 0);
                }
                GLES20.glGetError();
                // The locations are cached in DrawerState, so later frames skip these lookups.
                drawerState.matLoc = shaderProgram2.uniformLocation("tex_mat");
                drawerState.posLoc = shaderProgram2.attribLocation("in_pos");
                drawerState.tcLoc = shaderProgram2.attribLocation("in_tc");
            } else {
                throw new RuntimeException("glCreateProgram() failed. GLES30 error: " + GLES20.glGetError());
            }
            program = shaderProgram2;
        }
        int programId = program.programId;
        if (programId == -1) {
            throw new RuntimeException("The program has been released");
        }
        GLES20.glUseProgram(programId);
        GLES20.glGetError();
        GLES20.glEnableVertexAttribArray(drawerState.posLoc);
        // Each vertex is two floats (5126 is GL_FLOAT), tightly packed because the stride is 0.
        GLES20.glVertexAttribPointer(drawerState.posLoc, 2, 5126, false, 0, DrawerState.VERTEX_COORDS);
        GLES20.glEnableVertexAttribArray(drawerState.tcLoc);
        GLES20.glVertexAttribPointer(drawerState.tcLoc, 2, 5126, false, 0, DrawerState.TEXTURE_COORDS);
        GLES20.glUniformMatrix4fv(drawerState.matLoc, 1, false, texMatrix, 0);
        // Pass the rotation (radians) to the vertex shader.
        float rotation = cropRatio.rotation;
        int rotProgramId = program.programId;
        if (rotProgramId == -1) {
            throw new RuntimeException("The program has been released");
        }
        // Unlike the other locations, rot is looked up on every frame, and a missing uniform
        // throws.
        int rotLocation = GLES20.glGetUniformLocation(rotProgramId, "rot");
        if (rotLocation < 0) {
            throw new RuntimeException("Could not locate uniform 'rot' in program");
        }
        GLES20.glUniform1f(rotLocation, rotation);
        GLES20.glGetError();
        // 33984 is GL_TEXTURE0 and 36197 is GL_TEXTURE_EXTERNAL_OES, the target that a
        // samplerExternalOES reads.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, textureId);
        GLES20.glViewport(0, 0, width, height);
        // Mode 5 is GL_TRIANGLE_STRIP, so the four vertices form the full quad.
        GLES20.glDrawArrays(5, 0, 4);
        // Unbinding leaves no external texture bound once the frame is finished.
        GLES20.glBindTexture(36197, 0);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // The program is deleted here on the GL thread and shaderType is set to null, so the next
        // onDrawFrame builds a new program for the new surface.
        DrawerState drawerState = (DrawerState) this.drawer.d;
        ShaderProgram program = drawerState.program;
        if (program != null) {
            int programId = program.programId;
            if (programId != -1) {
                GLES20.glDeleteProgram(programId);
                program.programId = -1;
            }
            drawerState.program = null;
            drawerState.shaderType = null;
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
    }

    public GLSurfaceVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }
}
