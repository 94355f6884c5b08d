/*
 * Effect layer backed by a scene in the native engine. load stores the engine's scene handle, and
 * FxRenderer fills frames with a texture id per slot number. update then binds each texture to a
 * native bitmap slot and draws the scene. GL state is saved before the native draw and restored
 * after it, so the caller's blend, depth, framebuffer and vertex array settings survive.
 */
package app.effect2;

import android.opengl.GLES30;


import java.util.HashMap;
import java.util.Map;

import app.fx.EffectBase;
import app.fx.NativeEngine;

public final class SceneLayer extends EffectBase {

    public static final SceneLayer EMPTY = null;
    public static final HashMap<String, SceneLayer> CACHE = new HashMap<>();

    /**
     * bufferId -1 means no native bitmap yet; update creates one on first use and keeps it, while
     * textureId may change every frame.
     */
    public static final class FrameSlot {
        public int textureId = -1;
        public int bufferId = -1;
    }

    public int sceneHandle = -1;
    public final HashMap<Integer, FrameSlot> frames = new HashMap<>();
    public boolean blendEnabled;
    public int blendSrc;
    public int blendDst;
    public boolean depthEnabled;
    public int depthFunc;
    public int framebuffer;
    public int vertexArray;

    // saves (false) or restores (true) the GL state the native engine may change
    public final void swapGlState(boolean restore) {
        if (restore) {
            if (blendEnabled) {
                GLES30.glEnable(GLES30.GL_BLEND);
            } else {
                GLES30.glDisable(GLES30.GL_BLEND);
            }
            GLES30.glBlendFunc(blendSrc, blendDst);
            if (depthEnabled) {
                GLES30.glEnable(GLES30.GL_DEPTH_TEST);
            } else {
                GLES30.glDisable(GLES30.GL_DEPTH_TEST);
            }
            GLES30.glDepthFunc(depthFunc);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer);
            GLES30.glBindVertexArray(vertexArray);
        } else {
            // Each value is read into a one-element array, and the blend and depth flags count as
            // enabled when positive. Only the alpha blend factors are saved; restore passes them
            // to glBlendFunc, which sets color and alpha alike.
            int[] arr = new int[1];
            GLES30.glGetIntegerv(GLES30.GL_BLEND, arr, 0);
            blendEnabled = arr[0] > 0;
            GLES30.glGetIntegerv(GLES30.GL_BLEND_SRC_ALPHA, arr, 0);
            blendSrc = arr[0];
            GLES30.glGetIntegerv(GLES30.GL_BLEND_DST_ALPHA, arr, 0);
            blendDst = arr[0];
            GLES30.glGetIntegerv(GLES30.GL_DEPTH_TEST, arr, 0);
            depthEnabled = arr[0] > 0;
            GLES30.glGetIntegerv(GLES30.GL_DEPTH_FUNC, arr, 0);
            depthFunc = arr[0];
            GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, arr, 0);
            framebuffer = arr[0];
            GLES30.glGetIntegerv(GLES30.GL_VERTEX_ARRAY_BINDING, arr, 0);
            vertexArray = arr[0];
        }
    }

    @Override
    public void update(float f) {
        int h = sceneHandle;
        // Without a loaded scene, nothing is drawn and the frame textures are not passed on.
        if (h < 0) return;

        NativeEngine engine = fx.FxRenderer.contextHolder;
        engine.setScene(h);

        for (Map.Entry<Integer, FrameSlot> entry : frames.entrySet()) {
            int slotKey = entry.getKey();
            FrameSlot slot = entry.getValue();
            if (slot.bufferId < 0) {
                // Each slot's bitmap is created once; setBitmapNativeId then points it at this
                // frame's texture.
                slot.bufferId = engine.createBitmap(2, 2, 0);
            }
            engine.setBitmapNativeId(slot.bufferId, slot.textureId);
            engine.setBitmapSlot(slotKey, slot.bufferId);
        }

        GLES30.glClear(GLES30.GL_DEPTH_BUFFER_BIT);
        // State is saved after the depth clear and restored right after drawScene, so GL changes
        // made by the native draw don't reach the caller.
        swapGlState(false);
        engine.engine.drawScene(f);
        swapGlState(true);
    }

    @Override
    public boolean load(String str) {
        // A negative handle from the engine marks failure. fileName and mode are set even then.
        sceneHandle = fx.FxRenderer.contextHolder.engine.loadSceneFromFile(str);
        fileName = str;
        mode = getEffectKind(str);
        return sceneHandle >= 0;
    }

    @Override
    public boolean loadWithTime(String str, float time) {
        return load(str);
    }
}
