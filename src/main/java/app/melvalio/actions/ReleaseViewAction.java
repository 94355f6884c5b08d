package app.melvalio.actions;

import ae.b0_2;

import app.export.EditorView;

import jd.q_2;

import ld.d_2;

import app.coroutine.e_2;
import app.coroutine.h_2;

import sd.p_2;

import app.coroutine2.b_2;

/**
 * Coroutine body that pauses and releases one editor view. It keeps its own reference, so the
 * caller can drop the field at once.
 */
@e_2(c = "com.obsavel.inshow.edit.ui.BaseEditorActivity$releaseMyView$1$1", f = "BaseEditorActivity.kt", l = {}, m = "invokeSuspend")
public final class ReleaseViewAction extends h_2 implements p_2 {
    public final EditorView view;

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((ReleaseViewAction) create((b0_2) coroutineScope, (d_2) continuation)).invokeSuspend(q_2.a);
    }

    public ReleaseViewAction(EditorView editorView, d_2<? super ReleaseViewAction> continuation) {
        super(2, (d_2) continuation);
        this.view = editorView;
    }

    @Override
    public final d_2<q_2> create(Object obj, d_2<?> continuation) {
        // Each run gets a fresh action bound to the same view.
        return (d_2<q_2>) (d_2) new ReleaseViewAction(this.view, (d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2.k(obj);
        // Pauses before releasing the view.
        this.view.pauseEditor();
        this.view.releaseView();
        return q_2.a;
    }
}
