/*
 * Base for continuations that may only run with the empty coroutine context. The constructor
 * rejects any parent continuation with another context, and getContext always reports the empty
 * one.
 */
package app.coroutine;

import app.continuation.Continuation;
import app.continuation.CoroutineContextLib;
import app.continuation.EmptyCoroutineContext;

public abstract class RestrictedSuspensionContinuation extends BaseContinuation {
    public RestrictedSuspensionContinuation(Continuation<Object> continuation) {
        super(continuation);
        boolean hasEmptyContext = false;
        // A null parent also counts as having the empty context.
        if (continuation == null || continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
            hasEmptyContext = true;
        }
        if (!hasEmptyContext) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public CoroutineContextLib getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
