/*
 * Carries the picker activity as a KeyPosition; the drag-reorder handler reads it to rebuild the
 * activity's selection.
 */
package app.matisse;

import com.zhihu.matisse.ui.MatisseActivity;

import app.album.media.KeyPosition;

public class MatisseCallbackBridge implements KeyPosition {
    public final MatisseActivity activity;

    public MatisseCallbackBridge(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

}
