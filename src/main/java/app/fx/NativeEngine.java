/*
 * Thin wrapper around one FXEngine created with the object: every method forwards its arguments to
 * the matching engine call and returns the engine's int result unchanged.
 */
package app.fx;

import com.example.fxelibrary.FXEngine;

public class NativeEngine {
    public final FXEngine engine=new FXEngine();
    /**
     * Not read or written by any method here; callers manage it themselves.
     */
    public int loadedScene=0;

    //============================================================
    public int createBitmap(int glTextureId, int width, int height) {
        return engine.createBitmapFromNative(glTextureId, width, height);
    }

    public int setBitmapNativeId(int bitmapId, int glTextureId) {
        return engine.setBitmapNativeID(bitmapId, glTextureId);
    }

    public int setScene(int bitmapId) {
        return engine.setScene(bitmapId);
    }

    public int setBitmapSlot(int bitmapId, int slotId) {
        return engine.setBitmapSlot(bitmapId,slotId);
    }

    public int loadScene(String filePath){
        return engine.loadSceneFromFile(filePath);
    }

    public int drawScene(float playTime) {
        return engine.drawScene(playTime);
    }

}
