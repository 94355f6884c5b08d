package app.net.coroutine

import ae.m0_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends, then resumes with [t] from a task dispatched through m0_2.b
suspend fun suspendAndThrow(t: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> {
        m0_2.b.l0(it.context, Runnable {
            it.intercepted().resumeWithException(t)
        })
        // Returning this marker keeps the caller suspended until the dispatched task resumes it
        // with the exception.
        COROUTINE_SUSPENDED
    }
}
