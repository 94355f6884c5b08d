/*
 * Static helpers that suspend, start, cancel and check coroutine-style continuations through this
 * library's context, dispatcher and result types. The helpers read the dispatcher or interceptor
 * element out of a context by its key singleton and act on it only when it is present. The start
 * and resume helpers intercept a continuation and resume it with Unit through the cancellable
 * dispatch path, and turn any throwable into a failure result for the completion. wrapResult and
 * unwrapResult convert in both directions between result values and completed-exceptionally state
 * objects.
 */
package app.util;

import app.coroutines.CoroutineUtils;

import async.AbstractCoroutineLib;
import async.CancellableContinuationLib;
import async.CompletableJobLib;
import async.CompletedExceptionallyLib;
import async.CompletedWithCancellationLib;
import async.CoroutineDispatcherLib;
import async.DefaultDelayLib;
import async.DelayLib;
import async.JobImplLib;

import basics.ResultLib;
import basics.UnitLib;

import app.coroutine2.MediaUtils;

import coroutinecontext.ContinuationLib;
import coroutinecontext.CoroutineContextLib;
import coroutinecontext.InterceptorLib;

import coroutinestate.CoroutineSingletonsLib;

import dispatch.DispatchedContinuationLib;

import functions.SuspendFunction1;
import functions.SuspendFunction2;

import java.util.concurrent.CancellationException;

@SuppressWarnings({"unused","SameParameterValue", "DuplicatedCode" })
public
class CoroutinesKt {

    // Cancels the dispatcher element stored under the dispatcher key, passing a null cause; a
    // context without that element is left as it is.
    public static void cancel(CoroutineContextLib coroutineContextLib, CancellationException cancellationException, int mask, Object obj) {
        int marker = CoroutineDispatcherLib.marker;
        CoroutineDispatcherLib coroutineDispatcherLib = coroutineContextLib.get(CoroutineDispatcherLib.DispatcherKey.INSTANCE);
        if (coroutineDispatcherLib != null) {
            coroutineDispatcherLib.cancel(null);
        }
    }
    // A zero or negative time returns Unit at once without suspending, so delay(0) and delay(-5)
    // both finish immediately.
    public static final Object delay(long timeMillis, ContinuationLib<? super UnitLib> continuation) {
        if (timeMillis <= 0) {
            return UnitLib.INSTANCE;
        }
        // Wraps the intercepted caller so the wait can be cancelled; cancellability is set up
        // before any resume is scheduled.
        CancellableContinuationLib cancellableContinuation = new CancellableContinuationLib<>(CoroutineUtils.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        // For Long.MAX_VALUE no resume is scheduled at all, so the continuation goes on only when
        // something else resumes or cancels it.
        if (timeMillis < Long.MAX_VALUE) {
            CoroutineContextLib context = cancellableContinuation.context;
            int interceptorMarker = InterceptorLib.marker;
            CoroutineContextLib.ContextElement element = context.get(InterceptorLib.InterceptorKey.INSTANCE);
            DelayLib delay;
            // The interceptor element is used as the delay source only when it also implements
            // DelayLib.
            if (element instanceof DelayLib) {
                delay = (DelayLib) element;
            } else {
                delay = null;
            }
            // fall back to the default delay when the context brings none
            (delay == null ? DefaultDelayLib.INSTANCE : delay).scheduleResume(timeMillis, cancellableContinuation);
        }
        // While the continuation has not yet resumed, getResult gives the suspended marker, which
        // is passed back so the caller suspends; any other outcome is reported as Unit.
        Object t = cancellableContinuation.getResult();
        return t == CoroutineSingletonsLib.COROUTINE_SUSPENDED ? t : UnitLib.INSTANCE;
    }

    // Each call returns a new JobImplLib built with null; none of the arguments is read.
    public static CompletableJobLib createJob(CoroutineDispatcherLib coroutineDispatcherLib, int mask, Object obj) {
        return new JobImplLib(null);
    }
    // Throws the dispatcher's cancellation exception when the context holds a dispatcher element
    // that is no longer active; without such an element the method returns normally.
    public static final void ensureActive(CoroutineContextLib coroutineContextLib) {
        int marker = CoroutineDispatcherLib.marker;
        CoroutineDispatcherLib coroutineDispatcherLib = coroutineContextLib.get(CoroutineDispatcherLib.DispatcherKey.INSTANCE);

        if (coroutineDispatcherLib != null) {
            boolean isCc = coroutineDispatcherLib.isActive();
            if(!isCc)
                throw coroutineDispatcherLib.getCancellationException();
        }
    }
    // If dispatching throws, the throwable is wrapped as a failure and delivered to completion,
    // which must be an AbstractCoroutineLib or the cast itself throws.
    public static final void resumeUndispatched(ContinuationLib<? super UnitLib> continuation, ContinuationLib<?> completion) {
        try {
            DispatchedContinuationLib.resumeCancellableWith(CoroutineUtils.intercepted(continuation), UnitLib.INSTANCE, null);
        } catch (Throwable th) {
            Object failure = MediaUtils.failure(th);
            ((AbstractCoroutineLib) completion).resumeWith(failure);
        }
    }
    // Creates a coroutine from suspendFunction2 with receiver obj and continuation as its
    // completion, then starts it with Unit; a throwable from creation or dispatch reaches
    // continuation as a failure rather than propagating.
    public static void startCoroutineCancellable(SuspendFunction2 suspendFunction2, Object obj, ContinuationLib continuation, SuspendFunction1 suspendFunction1, int mask) {
        try {
            DispatchedContinuationLib.resumeCancellableWith(CoroutineUtils.intercepted(CoroutineUtils.createCoroutine(suspendFunction2, obj, continuation)), UnitLib.INSTANCE, null);
        } catch (Throwable th) {
            continuation.resumeWith(MediaUtils.failure(th));
        }
    }

    // Throws IllegalStateException for a null value; for example requireSet(null, String.class)
    // reports "java.lang.String must be set".
    public static <T>  void requireSet(T src, Class<T> tClass) {
        if(src == null) {
            throw new IllegalStateException(tClass.getCanonicalName() + " must be set");
        }
    }

    // Java's % keeps the sign of the dividend, so for a positive modulus a negative remainder is
    // shifted up: floorMod(-7, 3) gives -1 + 3 = 2, while floorMod(7, 3) gives 1. A zero modulus
    // throws ArithmeticException.
    public static final int floorMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }

    // A CompletedExceptionallyLib state becomes a failure result carrying its cause; any other
    // object is returned unchanged. The continuation is not read.
    public static final <T> Object unwrapResult(Object obj, ContinuationLib<? super T> continuation) {
        return obj instanceof CompletedExceptionallyLib ? MediaUtils.failure(((CompletedExceptionallyLib) obj).cause) : obj;
    }

    // Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other throwable
    // returns without effect, so the caller can go on handling it.
    public static void rethrowFatal(Throwable e) {
        if (e instanceof VirtualMachineError) {
            throw (VirtualMachineError) e;
        }
        if (e instanceof ThreadDeath) {
            throw (ThreadDeath) e;
        }
        if (e instanceof LinkageError) {
            throw (LinkageError) e;
        }
    }

    // A failure result becomes CompletedExceptionallyLib; a success that has a cancellation
    // handler is paired with it in CompletedWithCancellationLib; a success without a handler is
    // returned as it is.
    public static final <T> Object wrapResult(Object obj, SuspendFunction1<? super Throwable, UnitLib> suspendFunction1) {
        Throwable exception = ResultLib.exceptionOrNull(obj);
        return exception == null ? suspendFunction1 != null ? new CompletedWithCancellationLib(obj, suspendFunction1) : obj : new CompletedExceptionallyLib(exception, false, 2);
    }

    public static Thread thread;

}
