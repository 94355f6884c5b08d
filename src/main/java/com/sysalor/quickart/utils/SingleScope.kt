package com.sysalor.quickart.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SingleScope {
    /**
     * The passed scope is cancelled even after an exception, which also stops any other jobs it
     * runs.
     */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
        scope.launch {
            try {
                block()
            } finally {
                // The scope serves a single task and is cancelled once it ends
                scope.cancel()
            }
        }
}
