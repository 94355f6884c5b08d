/*
 * Delivers a pay result code once; the shared flag is set even if the callback throws, so later
 * calls are ignored.
 */
package com.sysalor.quickart.plugins

import kotlin.jvm.internal.Ref

class StartPayCallback(
    private val isResult: Ref.BooleanRef,
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        if (isResult.element) return
        runCatching { callback(resultCode) }
        isResult.element = true
    }
}
