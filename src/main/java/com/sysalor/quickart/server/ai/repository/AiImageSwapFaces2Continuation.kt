/*
 * Keeps the suspension state of AiRepository.aiImageSwapFaces2, with label recording where it
 * paused and result holding the value it resumes with; invokeSuspend stores both and calls the
 * function again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.sysalor.quickart.server.ai.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AiImageSwapFaces2Continuation(
  @JvmField val owner: AiRepository,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0

  @JvmField var result: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // The sign bit tells aiImageSwapFaces2 that it is resumed with this continuation
    label = label or Int.MIN_VALUE
    // The cast gives the suspend function's plain form, which takes the continuation as its last
    // argument.
    val aiImageSwapFaces2 = AiRepository::aiImageSwapFaces2 as
      (AiRepository, Any?, Any?, Any?, Int, Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?
    return aiImageSwapFaces2(owner, null, null, null, 0, null, null, null, null, this)
  }
}
