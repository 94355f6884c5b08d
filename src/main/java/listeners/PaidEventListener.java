package listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.obsavel.inshow.edit.dialog.EditorPartDialog;
import com.obsavel.inshow.edit.ui.MelvaLioActivity;

import app.editor.media.MediaClip;
import app.melvalio.actions.EditorPartMenuListener;

/**
 * A clip of the editor's clip strip was tapped: it becomes the editor's current clip and the clip
 * menu (trim for videos, crop, replace, volume) opens under it. The menu's actions are the
 * dialog's dismissListener (app.melvalio.actions.EditorPartMenuListener).
 */
public final class PaidEventListener implements OnItemChildClickListener {
    public final MelvaLioActivity activity;

    public PaidEventListener(MelvaLioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        activity.clipIndex = position;
        Object item = adapter.getItem(position);
        // mediaType 0 is a video clip; only videos can be trimmed.
        boolean isVideo = item instanceof MediaClip && ((MediaClip) item).mediaType == 0;
        EditorPartDialog dialog = new EditorPartDialog(activity, isVideo, (ViewGroup) activity.getWindow().getDecorView());
        if (item instanceof MediaClip) {
            MediaClip clip = (MediaClip) item;
            dialog.dismissListener = new EditorPartMenuListener(isVideo, activity, dialog, clip, clip.path, position);
        }
        dialog.showPopupWindow(view);
        // the trim row shows for a video only
        dialog.update();
    }
}
