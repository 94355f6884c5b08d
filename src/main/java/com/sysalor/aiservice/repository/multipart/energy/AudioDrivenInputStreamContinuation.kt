/*
 * Represents the inputStream block inside AudioDrivenMultipartImpl.getMultipartBodyParts as a
 * SuspendLambda that takes a CoroutineScope and yields a FileInputStream. invoke makes a fresh
 * instance through create and starts it with Result.success(Unit), and create keeps only the
 * completion. The empty l array in DebugMetadata records no suspension points in the block.
 */
package com.sysalor.aiservice.repository.multipart.energy

import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "AudioDrivenMultipartImpl.kt",
    l = [],
    m = "invokeSuspend",
    c = "com.sysalor.aiservice.repository.multipart.energy.AudioDrivenMultipartImpl\$getMultipartBodyParts\$inputStream\$1"
)
/**
 * The arity of 2 passed to SuspendLambda matches the two parameters of Function2; of the two
 * constructor parameters, only completion goes to the superclass.
 */
internal class AudioDrivenInputStreamContinuation(repository: AudioDrivenMultipartImpl?,completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<FileInputStream>, Any?> {

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<FileInputStream>,
    ): Any? = (create(p1, p2) as AudioDrivenInputStreamContinuation).invokeSuspend(Result.success(Unit))

    @NotNull
    override fun create(
        @Nullable value: Any?,
        @NotNull completion: Continuation<*>,
    ): Continuation<Unit> {
        // null is passed for the repository, and the scope passed in value is not kept.
        return AudioDrivenInputStreamContinuation(null, completion as Continuation<Any?>)
    }

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
