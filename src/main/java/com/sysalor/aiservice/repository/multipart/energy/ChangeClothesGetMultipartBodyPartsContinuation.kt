/*
 * Declares the ContinuationImpl for ChangeClothesMultipartImpl.getMultipartBodyParts, whose
 * DebugMetadata lists three suspension points. Only the completion is handed to ContinuationImpl,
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
    f = "ChangeClothesMultipartImpl.kt",
    l = [43, 72, 77],
    m = "getMultipartBodyParts",
    c = "com.sysalor.aiservice.repository.multipart.energy.ChangeClothesMultipartImpl"
)
internal class ChangeClothesGetMultipartBodyPartsContinuation(
    impl: ChangeClothesMultipartImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
