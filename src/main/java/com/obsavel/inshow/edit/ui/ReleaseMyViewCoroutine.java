/*
 * Coroutine body that shuts down an EditorView. releasePlayer launches it on the main dispatcher
 * with the view it has just detached, and when it runs it pauses that view and then releases it.
 * invoke builds a fresh instance bound to the same view through create and runs invokeSuspend at
 * once. invokeSuspend rethrows a failed incoming result before it touches the view.
 */
package com.obsavel.inshow.edit.ui;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.functions.Function2;

import app.coroutine2.MediaUtils;

import app.export.EditorView;

import kotlin.Unit;

@DebugMetadata(c = "com.obsavel.inshow.edit.ui.MelvaLioActivity$releaseMyView$1$1", f = "MelvaLioActivity.kt", l = {}, m = "invokeSuspend")
public final class ReleaseMyViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            // Captured at launch, so the release still reaches this view after the activity has
            // set its playerView field to null.
            public final EditorView editorView;

            @Override
            public Object invoke(Object o, Object o1) {
                CoroutineScope coroutineScope = (CoroutineScope) o;
                Continuation continuation = (Continuation) o1;
                return ((ReleaseMyViewCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            public ReleaseMyViewCoroutine(EditorView editPreviewFxView, Continuation<? super ReleaseMyViewCoroutine> continuation) {
                super(2, (Continuation) continuation);
                this.editorView = editPreviewFxView;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ReleaseMyViewCoroutine(this.editorView, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                MediaUtils.throwIfFailure(obj);
                this.editorView.pauseEditor();
                this.editorView.releaseView();
                return Unit.INSTANCE;
            }
    }
