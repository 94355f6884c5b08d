/*
 * Abstract base for editor activities: subclasses and helpers share its public view, timeline,
 * container and preview-size fields, and releaseMyView tears the view down.
 */
package app.melvalio.actions;

import android.view.ViewGroup;

import app.editor.media.TimelineController;

import app.export.EditorView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseEditorActivity extends AppCompatActivity {
    public static int pendingCount = 0, retryCount = 0;

    public EditorView mediaPlayer;
    public TimelineController timeline;

    public ViewGroup previewContainer;

    /** Size of the editor's GL preview, in pixels. */
    public int glWidthEditor;
    public int glHeightEditor;

    /**
     * Does nothing when no view is held. Otherwise pausing and releasing run later on the IO
     * dispatcher in the lifecycle scope, while the field is nulled and the container emptied at
     * once.
     */
    public final void releaseMyView() {
        var view = this.mediaPlayer;
        if (view == null) return;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReleaseViewAction(view, null));
        this.mediaPlayer = null;
        var container = this.previewContainer;
        if (container != null) container.removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
        }
    }

}
