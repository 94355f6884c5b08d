/*
 * Filter drawn through its own nie engine object. loadFilter loads the path and selects the
 * returned id. Each update reselects that id, applies the clip's filter power, binds up to two
 * layer textures to slots 0 and 1, and draws with deltaTime.
 */
package fx;

import app.editor.media.MediaClip;
import com.hlstudio.henry.niimageengine.NIE;

public class NiFilter extends BaseFilter {
    public NIE nie = null;
    public int filterId = -1;

    @Override
    public int loadFilter() {
        filterId = this.nie.LoadFilter(this.path);
        this.nie.SetFilter(filterId);
        return filterId;
    }

    @Override
    public void update(float deltaTime) {
        // A negative id, including the initial -1 before loading, skips all drawing.
        if (this.filterId < 0) return;
        // The filter is reselected every frame, so the right one is active even if the same nie
        // object was switched since loadFilter.
        this.nie.SetFilter(filterId);
        MediaClip md = this.effect;
        if (md != null) {
            this.nie.SetPower(md.filterPower);
        }

        if (this.layers[0] != null) {
            this.nie.SetImageTexture(0, this.layers[0].getTextureId());

        }
        if (this.layers[1] != null) {
            this.nie.SetImageTexture(1, this.layers[1].getTextureId());

        }
        this.nie.DrawImageFilter(deltaTime);
    }

    public NiFilter(String path) {
        this.nie = new NIE();
        this.path = path;
    }

}
