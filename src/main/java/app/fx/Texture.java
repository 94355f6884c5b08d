/*
 * Decodes an image file into a Bitmap and turns it into an OpenGL ES texture. loadBitmap picks
 * sample size and pixel format from loadLevel, screen size and memory, and falls back to a generic
 * decode whenever the level-specific path is skipped or fails. uploadToGpu then creates the GL
 * texture from bitmap and recycles it. The two calls must run in that order, and uploadToGpu needs
 * a current GL context on the calling thread.
 */
package app.fx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.Log;

import logging.Logger2;
import app.export.ToolScreenLog;
import app.media.bitmap.SafeBitmapFactory;
import app.util.FileUtils;
import app.util.ImageInfoUtils;
import java.math.BigDecimal;
import editor.timeline.AppHolder;
import fx.MediaPin;

import java.util.Vector;

public class Texture {
    public static String logTag="FxTexture";

    //纹理
    public int glId=-1;
    public String filePath="";  //路径
    /**
     * Applied to both the S and T axes at upload, so it must be set before uploadToGpu.
     */
    public int wrapMode= GLES30.GL_CLAMP_TO_EDGE;

    //加载
    public Bitmap bitmap=null;  //位图
    public int glTextureId=-1;  //纹理
    public int loadLevel=0;     //加载等级

    //回收
    public static int loadCount=0;
    public static Vector<Integer> freeTextureIds=new Vector<>();

    public void loadBitmap(int loadingLevel){
        loadLevel=loadingLevel;
        // Levels 2 and 3 try a tuned decode and return on success; any other level, or an
        // exception or OutOfMemoryError in that block, continues to the generic decode below.
        if (loadLevel == 2 || loadLevel == 3) {
            try {
                // Static and shared by all instances, so this counts level 2 and 3 attempts across
                // the app; it is only used in the log below.
                loadCount++;
                BitmapFactory.Options opt=new BitmapFactory.Options();
                opt.inJustDecodeBounds=false;
                if (loadLevel == 2) {
                    int loadedIndex=Math.min(ToolScreenLog.screenWidth, ToolScreenLog.screenHeight);
                    // Level 2 drops to ARGB_4444 when the shorter screen side is below 720, total
                    // memory is under 1024 MB, or the maximum heap is under 256 MB; otherwise the
                    // default config and sample size 1 are kept.
                    if(loadedIndex < 720||
                            FileUtils.getTotalMemoryMb(AppHolder.context)<1024||
                            new BigDecimal(Runtime.getRuntime().maxMemory()/1024.0/1024.0).setScale(4,4).doubleValue()<256){
                        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    }
                }

                int sampleSize = 1;
                if (loadLevel == 3) {
                    opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    int loadedIndex = Math.min(ToolScreenLog.screenWidth, ToolScreenLog.screenHeight);
                    if (loadedIndex > 720){
                        try {
                            int[] wh = ImageInfoUtils.getImageInfo(filePath);
                            int imageWidth = wh[0];
                            int imageHeight = wh[1];
                            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap imageWidth:" + imageWidth + " | " + imageHeight + " * " + filePath);
                            // Samples so the image width roughly matches the shorter screen side:
                            // width 4000 on a 1080 side gives 3.7, rounded to 4. A result of 0 is
                            // treated as 1 by BitmapFactory.
                            sampleSize = Math.round((float) imageWidth / (float) loadedIndex);
                            opt.inSampleSize = sampleSize;
                            bitmap = SafeBitmapFactory.decodeFile(filePath, opt);
                            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap bitmap Width=" + bitmap.getWidth() + " | " + bitmap.getHeight() +
                                    " | opt.inSampleSize= " + opt.inSampleSize +
                                    " | bitmap.getByteCount= " + bitmap.getByteCount());
                            return;
                        } catch (Exception e) {
                            // A failure here does not return; decoding is retried below with the
                            // sample size reached so far, or 1 if the failure came before it was
                            // computed.
                            e.printStackTrace();
                        }
                    } else {
                        // The target width is twice the shorter side, capped at 1024, and integer
                        // division gives the factor: a 480 side targets 960, so width 3000 gives
                        // 3; a 720 side is capped at 1024, so width 2048 gives 2.
                        sampleSize = loadedIndex * 2;
                        if (sampleSize > 1024)
                            sampleSize = 1024;
                        try {
                            int[] wh = ImageInfoUtils.getImageInfo(filePath);
                            int imageWidth = wh[0];
                            int imageHeight = wh[1];
                            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap imageWidth:" + imageWidth + " | " + imageHeight + " * " + filePath);
                            sampleSize = imageWidth / sampleSize;
                            if (sampleSize == 0)
                                sampleSize = 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            sampleSize = 1;
                        }
                    }
                }
                opt.inSampleSize = sampleSize;
                bitmap = SafeBitmapFactory.decodeFile(filePath, opt);
                // A null decode result makes this log call throw, which the catch below swallows
                // before the generic decode runs.
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap decodeFile bitmap Width=" + bitmap.getWidth() + " | " + bitmap.getHeight() +
                        " | opt.inSampleSize= " + opt.inSampleSize + " | bitmap.getByteCount= " + bitmap.getByteCount() + " | opt.inPreferredConfig: "+opt.inPreferredConfig+"" +
                        " | "+loadCount);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //----------------------------------------------------
        //----------------------------------------------------
        int imageWidth = 0;
        int imageHeight = 0;
        // Width and height stay 0 if the file's dimensions cannot be read.
        try {
            int[] wh = ImageInfoUtils.getImageInfo(filePath);
            imageWidth = wh[0];
            imageHeight = wh[1];
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap imageWidth:" + imageWidth + " | " + imageHeight + " * " + filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            int maxSupportDownSample;
            // Paths containing "material" in any letter case get a downsample limit of 1, others
            // 3; only the first element of calcSampleAndSize's result is used, as inSampleSize.
            if(filePath.toLowerCase().contains("material"))
                maxSupportDownSample=1;
            else
                maxSupportDownSample=3;
            int[] m=MediaPin.calcSampleAndSize(imageWidth, imageHeight, maxSupportDownSample);
            opt.inSampleSize = m[0];
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap path:"+filePath);
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap maxSupportDownSmpleValue:"+maxSupportDownSample+" inSampleSize:"+opt.inSampleSize+" inPreferredConfig:"+opt.inPreferredConfig);
            bitmap = SafeBitmapFactory.decodeFile(filePath, opt);
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),logTag,"FxTexture.LoadBitmap bitmap Width=" + bitmap.getWidth() + " | " + bitmap.getHeight() +
                    " | bitmap.getByteCount= " + bitmap.getByteCount());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // Frees any bitmap left from earlier, then retries with a sample size one larger,
                // e.g. 2 becomes 3; a second OutOfMemoryError is only printed.
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                int[] m;
                if(filePath.toLowerCase().contains("material"))
                    m=MediaPin.calcSampleAndSize(imageWidth, imageHeight, 1);
                else
                    m=MediaPin.calcSampleAndSize(imageWidth, imageHeight, 3);
                opt.inSampleSize = m[0] + 1;
                opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
                bitmap = SafeBitmapFactory.decodeFile(filePath, opt);
            }
            catch (OutOfMemoryError oom)
            {
                oom.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadToGpu(){
        if(bitmap==null)return;
        // Returns if there is no bitmap or a texture already exists, so repeated calls do not
        // create extra textures.
        if(glTextureId>=0)return;

        int[] textures=new int[1];
        int tryCount=4;
        do{
            // Clears pending GL errors so the check after glGenTextures reflects only that call;
            // after four failed attempts glTextureId stays -1.
            GLES30.glGetError();
            GLES30.glGenTextures(1,textures,0);
            tryCount--;
            glTextureId=GLES30.glGetError()==GLES30.GL_NO_ERROR?textures[0]:-1;
        }while(glTextureId<0&&tryCount>0);

        if (glTextureId >= 0) {
            // Leaves the new texture bound to GL_TEXTURE_2D on the active unit, with linear
            // filtering and no mipmaps.
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, glTextureId);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, wrapMode);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, wrapMode);
            if(bitmap!=null)
                GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
            else
                Log.w(logTag,"The bitmap is null!!!");
        }

        // texImage2D has copied the pixels into GL, so the bitmap is recycled. This happens even
        // if no texture was created, and a later call then returns at once until loadBitmap runs
        // again.
        if(bitmap!=null&&!bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
