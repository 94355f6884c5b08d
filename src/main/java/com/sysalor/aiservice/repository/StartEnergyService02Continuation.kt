/*
 * Drives the suspended steps of EngineRepository.startEnergyService02. The continuation holds the
 * repository and the caller's completion, and each resume calls back into that method with itself
 * as the continuation. The DebugMetadata l array has two entries, one per suspension point in that
 * method.
 */
package com.sysalor.aiservice.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "EngineRepository.kt",
    l = [85, 94],
    m = "startEnergyService02",
    c = "com.sysalor.aiservice.repository.EngineRepository"
)
internal class StartEnergyService02Continuation(
    private val impl: EngineRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {

        // result is not read here; the five other arguments go in as null, and this object is
        // passed as the continuation.
        return impl.startEnergyService02(null, null, null, null, null, this)
    }
}
