/*
 * Base for flows whose collect runs the SafeFlow body against a SafeCollector bound to the
 * caller's coroutine context.
 */
package flow

import flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * 流的抽象基类，收集时用 SafeCollector 包装收集器
 */
internal abstract class AbstractFlow<T> {
    public suspend fun collect(collector: FlowCollector<T>) {
        // The context is captured once here, at the start of collection.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // 在包装后的收集器上执行流体
            (this as SafeFlow<T>).block.invoke(safeCollector)
        } finally {
            // 无论成功与否都释放被拦截的续体
            safeCollector.releaseIntercepted()
        }
    }
}
