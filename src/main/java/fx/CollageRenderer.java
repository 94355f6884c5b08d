/*
 * Drives a native layout engine that arranges up to fourteen image layers into a collage and keeps
 * a snapshot of their transforms. Each update, under lock, pushes view size and background colour
 * and hands the engine every layer whose texture id changed, with layer i going to engine slot i -
 * 2. It then acts on pendingAction: -1 or more resets transforms and snapshots each layer's
 * position, scale and rotation into savedObjects, while -254 replays that snapshot through
 * restoreImages. Either action returns pendingAction to -255.
 */
package fx;

import com.hlstudio.henry.niimageengine.NIE;

import java.util.ArrayList;

import logging.Logger2;
import app.editor.clip.VideoCollageProperty;
import app.export.ToolScreenLog;

public class CollageRenderer extends TimelineEffect {
    public float bgRed;
    public float bgGreen;
    public float bgBlue;
    public String logTag = "VideoCollage";
    public NIE engine = null;
    /**
     * -255 means nothing is pending and -254 asks for a restore. Any value of -1 or more asks for
     * a transform reset, of every image for -1 or of that image index otherwise, followed by a
     * fresh snapshot.
     */
    public int pendingAction = -255;
    public int viewWidth;
    public int viewHeight;
    public ArrayList<VideoCollageProperty> savedObjects = null;
    /**
     * Last texture id handed to the engine for each layer index, so an unchanged texture is not
     * pushed again.
     */
    public int[] textureIds = new int[16];
    public boolean hasSavedState = false;
    public Boolean lock = false;

    /**
     * The engine is initialised, then the named application is created before it is selected.
     */
    public CollageRenderer(int width, int height, ArrayList<VideoCollageProperty> objects) {
        engine = new NIE();
        engine.Init();
        engine.CreateApplication("ClassicalLayoutApplication");
        engine.SetApplication("ClassicalLayoutApplication");
        viewWidth = width;
        viewHeight = height;
        // A null or empty list is replaced by a new list. A non-empty list is kept and marks that
        // a snapshot exists for a later restore.
        if (objects == null || objects.size() == 0) {
            savedObjects = new ArrayList<>();
        } else {
            savedObjects = objects;
            hasSavedState = true;
        }
        // Without saved state every slot starts at -1, so the first update pushes each present
        // layer. With saved state the slots keep Java's default 0.
        if (!hasSavedState) {
            for (int i = 0; i < 16; i++) {
                textureIds[i] = -1;
            }
        }
    }

    @Override
    public void update(float time) {
        synchronized (lock) {
            if (engine != null) {
                engine.SetViewSize(viewWidth, viewHeight);
                engine.SetPropertyFloat4("background_color", bgRed, bgGreen, bgBlue, 1.0f);
                boolean valid = true;
                // Layers 0 and 1 are never pushed here. Layer i maps to engine slot i - 2.
                for (int i = 2; i < 16; i++) {
                    TextureRenderer tr = layers[i];
                    if (tr == null) {
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "The " + i + " is null");
                    } else {
                        int w = tr.width;
                        int h = tr.height;
                        // Once any layer has a non-positive size, valid stays false for the rest
                        // of the loop. No later layer is pushed, and neither pending action runs
                        // this frame.
                        if (w <= 0 || h <= 0) {
                            valid = false;
                        }
                        int textureId = tr.getTextureId();
                        if (valid) {
                            if (textureIds[i] != textureId) {
                                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "images[" + i + "]:" + layers[i] + " w:" + w + " h:" + h + " tID:" + textureId + " viewWidth:" + viewWidth + " viewHeight:" + viewHeight);
                                // Quarter-turn modes swap the dimensions. Layer 3 at 1920x1080
                                // with scaleMode -90 gives mode 90, so slot 1 receives 1080x1920.
                                int mode = Math.abs(tr.scaleMode);
                                // -254 requests a restore of the saved objects instead of fresh images
                                if (pendingAction != -254) {
                                    if (mode == 90 || mode == 270) {
                                        engine.SetImageWithTexture(i - 2, h, w, textureId);
                                    } else {
                                        engine.SetImageWithTexture(i - 2, w, h, textureId);
                                    }
                                }
                                // The id is recorded even while a restore is pending, so
                                // restoreImages does that push and this loop does not repeat it
                                // later.
                                textureIds[i] = textureId;
                            }
                        }
                    }
                }
                if (valid && pendingAction >= -1) {
                    resetTransform(pendingAction);
                    pendingAction = -255;
                    // After clearing, entries are added in index order, so list position n
                    // describes layer n and holds null where the layer is absent. restoreImages
                    // relies on this position-to-layer match.
                    savedObjects.clear();
                    for (int i3 = 0; i3 < 16; i3++) {
                        if (layers[i3] != null) {
                            VideoCollageProperty p = new VideoCollageProperty();
                            p.imageIndex = i3;
                            p.position = engine.GetPosition(i3 - 2);
                            p.scale = engine.GetScale(i3 - 2);
                            p.rotation = engine.GetRotation(i3 - 2);
                            p.lastIndex = new int[16];
                            for (int k = 0; k < 16; k++) {
                                p.lastIndex[k] = k;
                            }
                            p.renderWidth = viewWidth;
                            p.renderHeight = viewHeight;
                            savedObjects.add(i3, p);
                        } else {
                            savedObjects.add(i3, null);
                        }
                    }
                } else if (valid && pendingAction == -254) {
                    restoreImages();
                    pendingAction = -255;
                }
                // Preview runs on every update, whether or not an action ran.
                engine.Preview();
            }
        }
    }

    public void restoreImages() {
        // iObj counts list positions, null entries included, so each entry lands in engine slot
        // position - 2 and stays aligned with the snapshot built in update.
        int iObj = 0;
        for (VideoCollageProperty p : savedObjects) {
            if (p != null) {
                TextureRenderer tr = layers[p.imageIndex];
                if (tr != null) {
                    int w = tr.width;
                    int h = tr.height;
                    int textureId = tr.getTextureId();
                    int mode = Math.abs(tr.scaleMode);
                    if (mode == 90 || mode == 270) {
                        engine.SetImageWithTexture(iObj - 2, h, w, textureId);
                    } else {
                        engine.SetImageWithTexture(iObj - 2, w, h, textureId);
                    }
                    // Each log line pairs the saved value with the engine's current value before
                    // it is overwritten.
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "RestoreObject index:" + (iObj - 2) + " rotation:[" + p.rotation + "," + engine.GetRotation(iObj - 2) + "]");
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "RestoreObject index:" + (iObj - 2) + " scale:[" + p.scale + "," + engine.GetScale(iObj - 2) + "]");
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "RestoreObject index:" + (iObj - 2) + " position:{[" + p.position[0] + "," + p.position[1] + "],[" + engine.GetPosition(iObj - 2)[0] + "," + engine.GetPosition(iObj - 2)[1] + "]}");
                    engine.SetRotation(iObj - 2, p.rotation);
                    engine.SetPosition(iObj - 2, p.position[0], p.position[1]);
                    engine.SetScale(iObj - 2, p.scale);
                }
            }
            iObj++;
        }
    }

    @Override
    public void setParam(String paramName, float value) {
    }

    @Override
    public void setStringParam(String paramName, String value) {
    }

    /**
     * -1 resets every image. Any other value resets only the engine image with that index.
     */
    public final void resetTransform(int index) {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), logTag, "ResetTransform index:" + index);
        if (index == -1) {
            engine.ResetTransform();
        } else {
            engine.ResetTransformImage(index);
        }
    }
}
