/*
 * Holds the picker activity so it can be passed where an EffectLayer is expected; it adds no
 * behavior of its own.
 */
package app.matisse;

import com.zhihu.matisse.ui.MatisseActivity;

import app.album.media.EffectLayer;

public class MatisseActivityBridge implements EffectLayer {
    public final MatisseActivity activity;

    public MatisseActivityBridge(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

}
