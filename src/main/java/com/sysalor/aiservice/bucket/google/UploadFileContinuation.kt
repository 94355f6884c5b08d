/*
 * Models a two-argument suspend block that takes a CoroutineScope and produces a String, as a
 * SuspendLambda that finishes on its first step. invoke builds a fresh instance through create and
 * then runs invokeSuspend once, so the block never suspends.
 */
package com.sysalor.aiservice.bucket.google

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

/**
 * DebugMetadata links this class to the uploadFile lambda in Google.kt for stack traces, and the
 * empty l array records no suspension points in its body.
 */
@DebugMetadata(
    f = "Google.kt",
    l = [],
    m = "invokeSuspend",
    c = "com.sysalor.aiservice.bucket.google.Google\$uploadFile\$2"
)
/**
 * The arity of 2 passed to SuspendLambda matches the two parameters of Function2.
 */
internal class UploadFileContinuation(completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<String>, Any?> {

    /**
     * create runs first, so each call works on its own new instance rather than on this one;
     * Result.success(Unit) is the signal that starts the block.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<String>): Any? =
        (create(p1, p2) as UploadFileContinuation).invokeSuspend(Result.success(Unit))

    @NotNull
    override fun create(
        @Nullable value: Any?,
        @NotNull completion: Continuation<*>,
    ): Continuation<Unit> {
        // The scope passed in value is not kept; only the completion is carried over, cast to
        // Continuation<Any?>.
        return UploadFileContinuation(completion as Continuation<Any?>)
    }

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {

        // Returning a value rather than COROUTINE_SUSPENDED completes the block at once and hands
        // this string to the caller as its String result.
        return ""
    }
}
