/*
 * Declares the ContinuationImpl for CutoutMultipartImpl.getMultipartBodyParts, whose DebugMetadata
 * lists one suspension point. Only the completion is handed to ContinuationImpl, which passes the
 * outcome on to it when this continuation finishes. Resuming ends in a NullPointerException rather
 * than a returned value.
 */
package com.sysalor.aiservice.repository.multipart.energy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "CutoutMultipartImpl.kt",
    l = [36],
    m = "getMultipartBodyParts",
    c = "com.sysalor.aiservice.repository.multipart.energy.CutoutMultipartImpl"
)
internal class CutoutGetMultipartBodyPartsContinuation(
    impl: CutoutMultipartImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
