/*
 * Supplies coroutine helpers built on kotlinx.coroutines internals, which the file-level
 * suppressions make reachable here. withContext picks one of three ways to start a block by
 * comparing the caller's context with the merged one. Its two fast paths finish through
 * startUndispatchedOrReturn, which completes the ScopeCoroutine itself. runCoroutine resumes a
 * continuation from a dispatched task's stored state, optionally inside the coroutine's thread
 * context. handleCoroutineException tries the context's handler before falling back to
 * handleCoroutineExceptionImpl, and the remaining helpers stand alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("CoroutineUtils")

package app.coroutines

import android.net.Uri
import android.os.Build
import editor.timeline.AppHolder
import app.media.bitmap.ScopedStorageFlags
import app.storage.ScopedStorageUtils
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.withCoroutineContext

fun launch(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job {
    return scope.launch(context, start, block)
}

fun <T> async(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> {
    return scope.async(context, start, block)
}

/**
 * Wraps a suspend block into a continuation that starts the block on its first resume.
 */
fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    if (this is BaseContinuationImpl)
        /**
         * A compiled suspend lambda already implements create, which builds a fresh, unstarted
         * instance bound to receiver and completion.
         */
        create(receiver, completion)
    else {
        val context = completion.context
        // label == 0 when coroutine is not started yet (initially) or label == 1 after it
        if (context === EmptyCoroutineContext)
            // RestrictedContinuationImpl is chosen only for EmptyCoroutineContext; any other
            // context takes the ContinuationImpl branch, which keeps the context.
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0
                @Suppress("UNCHECKED_CAST")
                override fun invokeSuspend(result: Result<Any?>): Any? {
                    when (label) {
                        0 -> {
                            label = 1
                            // A failure passed to the first resume is rethrown here, so the block
                            // never starts.
                            result.getOrThrow() // this is the first invocation -- start coroutine
                            // Passing this as the block's continuation makes a resume after
                            // suspension re-enter invokeSuspend at label 1.
                            return (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            // The second call only hands the block's outcome on; label 2 makes any
                            // further resume fail with an error.
                            label = 2
                            return result.getOrThrow() // this is the second invocation
                        }
                        else -> error("This coroutine had already completed")
                    }
                }
            }
        else object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0
            @Suppress("UNCHECKED_CAST")
            override fun invokeSuspend(result: Result<Any?>): Any? {
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow() // this is the first invocation -- start coroutine
                        return (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        return result.getOrThrow() // this is the second invocation
                    }
                    else -> error("This coroutine had already completed")
                }
            }
        }
    }

/**
 * FileInputStream throws FileNotFoundException when the path cannot be opened, and the annotation
 * declares this for Java callers.
 */
@Throws(FileNotFoundException::class)
fun openInputStream2(path: String): InputStream? {
    // The content resolver is used only with the flag on, SDK Q or newer, and no /android/data in
    // the lowercased path; e.g. .../Android/data/x/a.mp4 goes to FileInputStream.
    return if ((ScopedStorageFlags.scopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !path.lowercase(Locale.getDefault()).contains("/android/data")) {
        val uri = if (path.startsWith("content")) {
            Uri.parse(path)
        } else {
            ScopedStorageUtils.fileToUri(AppHolder.context, File(path))
        }
        AppHolder.context.applicationContext.contentResolver.openInputStream(uri)
    } else {
        FileInputStream(path)
    }
}

/**
 * Lets the context's handler take the exception; if that handler throws, the new error, carrying
 * the original as suppressed, goes to the thread's handler.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        handleCoroutineExceptionImpl(context, exception.let { original ->
            if (t !== original) {
                RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                    addSuppressed(original)
                }
            } else {
                original
            }
        })
        return
    }
    // Otherwise use the platform-specific default one
    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Intercept continuation with [ContinuationInterceptor].
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

// Resume modes 1 and 2 are the cancellable ones
val Int.isCancellableMode: Boolean get() = this == 1 || this == 2

/**
 * Resumes [delegate] with the result taken from this task's state; when [resumeMode] is set,
 * the wrapped continuation is resumed directly inside its thread context.
 */
internal fun <T> DispatchedTask<T>.runCoroutine(delegate: Continuation<T>, resumeMode: Boolean) {
    // takeState reads the task's stored outcome; an exceptional state becomes Result.failure, and
    // anything else is unwrapped with getSuccessfulResult.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (resumeMode) {
        delegate as DispatchedContinuation<T>
        val continuation = delegate.continuation
        val countOrElement = delegate.countOrElement
        val context = continuation.context
        // Installs the context's thread-context elements on this thread and keeps the previous
        // values so they can be restored after the resume.
        val oldValue = updateThreadContext(context, countOrElement)
        // NO_THREAD_ELEMENTS means nothing was installed, so no old value is recorded on an
        // undispatched completion.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            delegate.continuation.resumeWith(result)
        } finally {
            // The previous thread context is restored here unless clearThreadContext on the
            // recorded undispatched completion returns false, which leaves the restore to that
            // coroutine.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * With no cause, an exception from close propagates; with a cause, it is attached to the cause as
 * suppressed, so the earlier failure is the one that surfaces.
 */
fun Closeable.closeFinally(cause: Throwable?): Unit = when {
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

suspend fun <T> withContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
): T {
    // The unintercepted continuation lets the block either return its value directly or return
    // COROUTINE_SUSPENDED when it must wait.
    return suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        // compute new context
        val oldContext = uCont.context
        // Elements of context replace same-keyed ones in the old context; adding
        // EmptyCoroutineContext returns the old instance, which satisfies the identity check
        // below.
        val newContext = oldContext + context
        // always check for cancellation
        newContext.ensureActive()
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            val result = withCoroutineContext(newContext, null) {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            }
            return@sc result
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = DispatchedCoroutine(newContext, uCont)
        // The block is dispatched through the new context's interceptor; getResult then returns
        // the value if the block has already finished, or COROUTINE_SUSPENDED otherwise.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.getResult()
    }
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Exceptions thrown before the first suspension are wrapped, so they pass through job
    // completion like any other failure.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce moves the job to completing with this result; COMPLETING_WAITING_CHILDREN
    // means children are still running, so the caller suspends until they finish.
    val state = makeCompletingOnce(result)
    // Still waiting for children to complete
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failure from the block or from a child is rethrown synchronously to the caller.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * The platform default for an exception no handler took: the current thread's uncaught-exception
 * handler.
 */
private fun handleCoroutineExceptionImpl(context: CoroutineContext, exception: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
}
