/*
 * Coroutine body launched by BaseEditorActivity.releaseMyView that pauses and then releases the
 * given EditorView on whatever dispatcher it was launched with.
 */
package app.melvalio.actions;

import kotlinx.coroutines.CoroutineScope;

import app.export.EditorView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.obsavel.inshow.edit.ui.BaseEditorActivity$releaseMyView$1$1", f = "BaseEditorActivity.kt", l = {}, m = "invokeSuspend")
public final class ReleaseViewAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorView view;

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Each invocation builds a fresh instance through create and runs it at once, with Unit as
        // the resumed value.
        return ((ReleaseViewAction) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public ReleaseViewAction(EditorView editorView, Continuation<? super ReleaseViewAction> continuation) {
        super(2, (Continuation) continuation);
        this.view = editorView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy carries the same view, so every run acts on the view captured at launch.
        return (Continuation<Unit>) (Continuation) new ReleaseViewAction(this.view, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the view is touched.
        ResultKt.throwOnFailure(obj);
        this.view.pauseEditor();
        this.view.releaseView();
        return Unit.INSTANCE;
    }
}
