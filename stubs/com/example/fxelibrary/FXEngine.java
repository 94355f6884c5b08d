// Stand-in for FXEngine of the vendor's native scene engine (libfxe; not available off Android).
// It keeps the bookkeeping the app sees (scene and bitmap handles, slots) and draws nothing:
// a renderer is not rebuilt here.
package com.example.fxelibrary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FXEngine {
    private int nextSceneId = 0;
    private int nextBitmapId = 0;
    private int currentScene = -1;
    private final Map<Integer, Integer> bitmapTextures = new HashMap<>();
    private final Map<Integer, Integer> slots = new HashMap<>();

    /** Returns a new scene handle, or -1 when the scene file does not exist. */
    public int loadSceneFromFile(String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return -1;
        }
        return nextSceneId++;
    }

    public int setScene(int sceneId) {
        if (sceneId < 0 || sceneId >= nextSceneId) {
            return -1;
        }
        currentScene = sceneId;
        return 0;
    }

    public int createBitmapFromNative(int glTextureId, int width, int height) {
        int id = nextBitmapId++;
        bitmapTextures.put(id, glTextureId);
        return id;
    }

    public int setBitmapNativeID(int bitmapId, int glTextureId) {
        if (!bitmapTextures.containsKey(bitmapId)) {
            return -1;
        }
        bitmapTextures.put(bitmapId, glTextureId);
        return 0;
    }

    public int setBitmapSlot(int slotId, int bitmapId) {
        slots.put(slotId, bitmapId);
        return 0;
    }

    /** Nothing is drawn; returns 0 when a scene is set, -1 otherwise. */
    public int drawScene(float playTime) {
        return currentScene >= 0 ? 0 : -1;
    }

    /** Forgets the GL objects of the old context: scenes and bitmaps must be loaded again. */
    public void resetContextData() {
        bitmapTextures.clear();
        slots.clear();
        currentScene = -1;
    }
    private int nextFontId = 0;
    private final Map<Integer, java.util.Set<Integer>> fontGlyphs = new HashMap<>();
    private final Map<Integer, String> slotTexts = new HashMap<>();

    /** Returns a new font handle; its glyphs are added one by one with addGlyphData. */
    public int createFontObject(String name) {
        int id = nextFontId++;
        fontGlyphs.put(id, new java.util.HashSet<>());
        return id;
    }

    /** Returns 1 when the glyph of character c was added to the font, 0 otherwise. */
    public int checkGlyphData(int fontId, int c) {
        java.util.Set<Integer> glyphs = fontGlyphs.get(fontId);
        return glyphs != null && glyphs.contains(c) ? 1 : 0;
    }

    public int addGlyphData(int fontId, int c, android.graphics.Bitmap bitmap, float[] offsets) {
        java.util.Set<Integer> glyphs = fontGlyphs.get(fontId);
        if (glyphs == null) {
            return -1;
        }
        glyphs.add(c);
        return 0;
    }

    /** Puts text into a scene slot, drawn with the given font. */
    public int setTextSlotWithFont(int slotId, int fontId, int textureId, String text) {
        slotTexts.put(slotId, text);
        return 0;
    }

    /** Sets the matrix the scene is drawn with; nothing is drawn here. */
    public void clientMatrixOperation(float[] matrix) {
    }
}
