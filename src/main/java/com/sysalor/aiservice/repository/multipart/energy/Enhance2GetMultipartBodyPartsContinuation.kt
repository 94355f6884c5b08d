/*
 * Resumes Enhance2MultipartImpl.getMultipartBodyParts after its single suspension point. The
 * continuation keeps the implementation and the caller's completion, and each resume calls back
 * into that method with itself.
 */
package com.sysalor.aiservice.repository.multipart.energy

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

@DebugMetadata(
    f = "Enhance2MultipartImpl.kt",
    l = [43],
    m = "getMultipartBodyParts",
    c = "com.sysalor.aiservice.repository.multipart.energy.Enhance2MultipartImpl"
)
internal class Enhance2GetMultipartBodyPartsContinuation(
    private val impl: Enhance2MultipartImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @Nullable
    @Throws(IOException::class)
    override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        // result is not read here; the method receives only this continuation.
        return impl.getMultipartBodyParts(this)
    }
}
