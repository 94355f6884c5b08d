/*
 * Resumes EnhanceMultipartImpl.getMultipartBodyParts after its single suspension point. The
 * continuation keeps the implementation and the caller's completion, and each resume calls back
 * into that method with itself, so the work goes on inside the implementation.
 */
package com.sysalor.aiservice.repository.multipart.energy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "EnhanceMultipartImpl.kt",
    l = [55],
    m = "getMultipartBodyParts",
    c = "com.sysalor.aiservice.repository.multipart.energy.EnhanceMultipartImpl"
)
internal class EnhanceGetMultipartBodyPartsContinuation(
    private val impl: EnhanceMultipartImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        // result is not read here; the method receives only this continuation.
        return impl.getMultipartBodyParts(this)
    }
}
