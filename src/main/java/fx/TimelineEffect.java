/*
 * Abstract base for timeline effects: subclasses supply parameter setters and update, while
 * onFrame forwards each frame time to update without using the RenderState. It also holds up to 16
 * texture layers and classifies effect paths by substring.
 */
package fx;

import app.effect.Coordinate;
import app.export.EditorView;

public abstract class TimelineEffect {
    public float currentTime = 0.0F;
    public float speed = 0.0F;
    public TextureRenderer[] layers = new TextureRenderer[16];
    public Coordinate animator = new Coordinate();
    public int mode = 1;
    public EditorView timeline;

    public abstract void setParam(String name, float value);

    public abstract void setStringParam(String name, String value);

    public abstract void update(float time);

    public void onFrame(float time, RenderState context) {
        this.update(time);
    }


    /**
     * Checks run in a fixed order and the first match wins, so "x/pip_new/filter" gives 5, not 3;
     * a path matching nothing gives 1.
     */
    public int getEffectKind(String path) {
        int pipIndex = path.indexOf("pip_new");
        if (pipIndex != -1) {
            return 5;
        } else if (path.indexOf("subtitle-style") != -1) {
            return 4;
        } else if (path.indexOf("theme_new") != -1) {
            return 2;
        } else if (path.indexOf("fx-sound") != -1) {
            return 6;
        } else if (path.indexOf("transition") != -1) {
            return 7;
        } else {
            return path.indexOf("filter") != -1 ? 3 : 1;
        }
    }

    public void reset() {
    }

    public void setLayer(int index, TextureRenderer layer) {
        // Out-of-range indices overwrite slot 0 instead of throwing.
        if (index < 0 || index >= 16) {
            index = 0;
        }

        this.layers[index] = layer;
    }
}
