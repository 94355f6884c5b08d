/*
 * Prepares images for GL use. createTexture uploads a bitmap into a new 2D texture and records its
 * size and alpha mode, and decodeSampledBitmap decodes a file at reduced resolution, ready for
 * such an upload.
 */
package fx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import app.media.bitmap.SafeBitmapFactory;
import app.util.FileUtils;
import app.util.ImageInfoUtils;

public class TextureLoader {
    public int width = 0;
    public int height = 0;
    public int textureId = 0;
    public boolean premultiplied = false;

    public static TextureLoader createTexture(Bitmap bitmap) {
        TextureLoader texture = new TextureLoader();
        
        int[] ids = new int[1];
        // A GL context must be current on the calling thread, and the new texture is still bound
        // when this returns.
        GLES30.glGenTextures(1, ids, 0);
        int textureId = ids[0];
        
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        
        // Clamp-to-edge wrapping and linear filtering are set for both axes, and no mipmaps are
        // generated.
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        
        texture.textureId = textureId;
        texture.width = bitmap.getWidth();
        texture.height = bitmap.getHeight();
        texture.premultiplied = bitmap.isPremultiplied();
        
        return texture;
    }

    public static Bitmap decodeSampledBitmap(String path) {
        if (!FileUtils.fileExists(path)) {
            return null;
        }
        // The sample size comes from the file's stored dimensions passed to MediaPin with argument
        // 3. A full decode follows because inJustDecodeBounds is false.
        int[] size = ImageInfoUtils.getImageInfo(path);
        int width = size[0];
        int height = size[1];
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = MediaPin.calcSampleAndSize(width, height, 3)[0];
        try {
            return SafeBitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
