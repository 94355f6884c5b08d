/*
 * Manages one GL_TEXTURE_2D name. create generates the name with linear filtering and edge
 * clamping and records the EGL context that was current. destroy deletes the name only when that
 * same context is current again, then resets the object either way. allocate reserves RGB storage
 * for a valid texture. isValid requires both a successful create and a non-negative id.
 */
package app.render;

import android.opengl.GLES30;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import static android.opengl.GLES30.*;

public class GlTexture
{
    /**
     *  GlTexture
     */
    public GlTexture()
    {
        b_created = false;
        _textureId = -1;
        mCurrContext = null;
    }

    /**
     * create
     */
    public void create(boolean p_force)
    {
        // An existing texture is kept unless p_force is set.
        if (b_created && _textureId >= 0 && ! p_force)
            return;

        int[]   textureIds = new int[1];
        int     count = 4;

        do
        {
            // Reading the error first clears any pending error, so the check after glGenTextures
            // reflects only that call. The call is tried up to four times.
            glGetError();
            glGenTextures(1, textureIds, 0);
            _textureId = -1;

            if (glGetError() == GL_NO_ERROR) {
                _textureId = textureIds[0];
            }

            count--;
        } while (_textureId < 0 && count > 0);

        if (_textureId >= 0)
        {
            glBindTexture(GL_TEXTURE_2D, _textureId);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

            b_created = true;

            EGL10 egl = (EGL10)EGLContext.getEGL();
            // The context is recorded so destroy can tell whether the name belongs to the current
            // context.
            mCurrContext = egl.eglGetCurrentContext();
        }
    }

    /**
     * destroy
     */
    public void destroy()
    {
        // only delete the texture while its own context is current
        if (isValid() && mCurrContext != null) {
            EGL10 egl = (EGL10)EGLContext.getEGL();
            EGLContext eglContext = egl.eglGetCurrentContext();
            if (mCurrContext != EGL10.EGL_NO_CONTEXT &&
                    mCurrContext != null &&
                    (mCurrContext == eglContext || mCurrContext.equals(eglContext))) {
                int[] textureIds = new int[1];
                textureIds[0] = _textureId;
                GLES30.glDeleteTextures(1, textureIds, 0);
            }
        }

        // The fields are cleared whether or not glDeleteTextures ran, so create can build a new
        // texture afterwards.
        _textureId = -1;
        b_created = false;
        mCurrContext = null;
    }

    public int getTextureId()
    {
        // 0 is returned for an invalid texture, the name that binds no texture object.
        return isValid() ? _textureId : 0;
    }

    public boolean isValid()
    {
        return (b_created && _textureId >= 0);
    }

    public int allocate(ByteBuffer buffer, int width, int height, int internalFormat)
    {
        // This do-while(false) serves as a block that break can leave early when the texture is
        // invalid.
        do {
            if (! isValid()) {
                break;
            }

            glBindTexture(GL_TEXTURE_2D, _textureId);
            // The passed value is the internal format; the format is fixed to GL_RGB with
            // unsigned bytes. Null data reserves storage without uploading. Always returns 0.
            glTexImage2D(GL_TEXTURE_2D, 0,
                    internalFormat, width, height, 0,
                    GLES30.GL_RGB, GLES30.GL_UNSIGNED_BYTE, null);
        } while (false);

        return 0;
    }
    public boolean   b_created;
    public int       _textureId;
    public EGLContext    mCurrContext;
}
