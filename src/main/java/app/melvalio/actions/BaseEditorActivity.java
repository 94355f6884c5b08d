package app.melvalio.actions;

import app.coroutines.i_2;

import ae.m0_2;

import android.view.ViewGroup;

import app.editor.media.TimelineController;

import app.export.EditorView;

import editor.timeline.h_2;

import f.g_2;

/**
 * Holds the editor view, timeline and preview container; releaseMyView clears them.
 */
public abstract class BaseEditorActivity extends g_2 {
    public static int pendingCount = 0, retryCount = 0;

    public EditorView mediaPlayer;
    public TimelineController timeline;

    public ViewGroup previewContainer;

    public final void releaseMyView() {
        var view = this.mediaPlayer;
        // A second call finds the field already null and does nothing.
        if (view == null) return;
        // The view is captured first so the action can still release it after the field is cleared
        // below.
        i_2.h(h_2.n(this), m0_2.d, null, new ReleaseViewAction(view, null), 2, null);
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
