/*
 * Keeps the photo editor's zoom view focusActive flag in step with focus changes, and hands the
 * zoom view the activity's current clip when it gains focus.
 */
package app.melvalio.actions;

import android.view.View;

import com.obsavel.inshow.edit.ui.EditorPhotoActivity;
import com.obsavel.libenjoyvideoeditor.view.ZoomImageView;

public class EditorFocusListener implements View.OnFocusChangeListener {

    public final EditorPhotoActivity activity;

    public EditorFocusListener(EditorPhotoActivity enjoyNewEditImageActivity) {
        this.activity = enjoyNewEditImageActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any view gaining focus settles the flag: true, with the clip set, when it is the zoom
        // view, and false otherwise.
        if (hasFocus) {
            ZoomImageView zoomImageView = this.activity.zoomView;
            if (view == zoomImageView) {
                zoomImageView.setMediaClip(this.activity.mediaClip);
                zoomImageView.focusActive = true;
                return;
            } else {
                zoomImageView.focusActive = false;
                return;
            }
        }
        // On focus loss, only the zoom view's own loss clears the flag.
        ZoomImageView zoomImageView2 = this.activity.zoomView;
        if (view == zoomImageView2) {
            zoomImageView2.focusActive = false;
        }
    }
}
