/*
 * Receives SDK state callbacks as a (String, Int) function and, on each call, passes them to x.r
 * from a main-dispatcher coroutine.
 */
package com.sysalor.quickart.server.ai

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.reflect.x

internal object AIServiceSdkStateListener : Function2<String, Int, Unit> {
  override fun invoke(func: String, state: Int) {
    GlobalScope.launch(Dispatchers.Main) {
      // LinkedHashMap keeps "first" ahead of "second" when iterated.
      val map = LinkedHashMap<String, Any>()
      map["first"] = func
      map["second"] = state
      x.r(map)
    }
  }
}
