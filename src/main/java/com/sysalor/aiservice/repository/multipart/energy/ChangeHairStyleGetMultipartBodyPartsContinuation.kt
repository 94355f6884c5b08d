/*
 * Declares the ContinuationImpl for ChangeHairStyleMultipartImpl.getMultipartBodyParts, whose
 * DebugMetadata lists one suspension point. Only the completion is handed to ContinuationImpl,
 * which passes the outcome on to it when this continuation finishes. Resuming ends in a
 * NullPointerException rather than a returned value.
 */
package com.sysalor.aiservice.repository.multipart.energy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "ChangeHairStyleMultipartImpl.kt",
    l = [40],
    m = "getMultipartBodyParts",
    c = "com.sysalor.aiservice.repository.multipart.energy.ChangeHairStyleMultipartImpl"
)
internal class ChangeHairStyleGetMultipartBodyPartsContinuation(
    impl: ChangeHairStyleMultipartImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
