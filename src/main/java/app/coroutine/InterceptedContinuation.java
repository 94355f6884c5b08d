/*
 * A continuation base that owns a coroutine context and lazily wraps itself with that context's
 * interceptor. intercepted() looks up the interceptor element once and caches the wrapper it
 * returns. releaseIntercepted() hands that wrapper back to the same interceptor and replaces the
 * cache with the completed marker. The context is either passed in or taken from the parent
 * continuation.
 */
package app.coroutine;

import java.util.Objects;

import app.continuation.Continuation;
import app.continuation.ContinuationInterceptor;
import app.continuation.CoroutineContextLib;

public abstract class InterceptedContinuation extends BaseContinuation {
    private final CoroutineContextLib _context;
    /**
     * Cache of the interceptor's wrapper; null means it has not been computed yet, and transient
     * keeps it out of serialized state.
     */
    private transient Continuation<Object> intercepted;

    public InterceptedContinuation(Continuation<Object> continuation, CoroutineContextLib coroutineContextLib) {
        super(continuation);
        this._context = coroutineContextLib;
    }

    @Override
    public CoroutineContextLib getContext() {
        CoroutineContextLib coroutineContextLib = this._context;
        Objects.requireNonNull(coroutineContextLib);
        return coroutineContextLib;
    }

    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            CoroutineContextLib context = getContext();
            int marker = ContinuationInterceptor.MARKER;
            ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(ContinuationInterceptor.Key.INSTANCE);
            Continuation<Object> result;
            // When the context has no interceptor, the continuation stands for itself and is
            // cached as such.
            if (interceptor == null) {
                result = this;
            } else {
                result = interceptor.interceptContinuation(this);
            }
            this.intercepted = result;
            return result;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Only a wrapper made by an interceptor is released; a null cache or the continuation
        // itself needs no release.
        if (!(continuation == null || continuation == this)) {
            CoroutineContextLib context = getContext();
            int marker = ContinuationInterceptor.MARKER;
            CoroutineContextLib.Element element = context.get(ContinuationInterceptor.Key.INSTANCE);
            Objects.requireNonNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // Set even when nothing was released, so a later intercepted() returns the completed
        // marker instead of wrapping again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public InterceptedContinuation(Continuation<Object> continuation) {
        this(continuation, continuation == null ? null : continuation.getContext());
    }
}
