package kotlinx.coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

val NO_THREAD_ELEMENTS = Releasable("NO_THREAD_ELEMENTS")

/**
 * Updates the thread context of every [ThreadContextElement] in [context] and returns the state
 * needed by [restoreThreadContext]: [NO_THREAD_ELEMENTS], the old value of a single element, or a [Screen].
 */
fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    /**
     * Without a known state, find out how many thread context elements are there in a [context].
     */
    val countOrElement: Any = oldState
        ?: context.fold(0, countAccumulator) // slow-path to compute the count

    return when {
        // An Int here is at least 2, so a Screen with one slot per element is filled. Any other
        // value is the single element, and its own old value becomes the state.
        countOrElement == 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int -> {
            context.fold(Screen(context, countOrElement), updateStateAccumulator)
        }
        else -> (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
    }
}

/**
 * Restores the thread context saved by [prepareThreadContext] in [oldState].
 */
@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Compared by identity because a single element's saved old value may itself be null.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is Screen) {
        // Restore in reverse order of the updates
        for (i in oldState.elements.indices.reversed()) {
            (oldState.elements[i] as ThreadContextElement<Any?>).restoreThreadContext(context, oldState.values[i])
        }
    } else {
        (context.fold(null, findElementAccumulator) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

/**
 * Counts the ThreadContextElements: none gives 0, exactly one gives that element, more give an
 * Int. Example: two elements fold as 0, then e1, then 2.
 */
val countAccumulator = { result: Any, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // 0 keeps the first element itself; a non-Int result stands for one element
        val count = result as? Int ?: 1
        if (count == 0) element else count + 1
    }
    else result
}

/**
 * Keeps the first ThreadContextElement found. It is used when oldState holds one element's old
 * value rather than a Screen.
 */
val findElementAccumulator = { result: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    if (result != null) result
    else element as? ThreadContextElement<*>
}

/**
 * Fills slots in fold order and advances index, so the restore pass can walk them in reverse.
 */
val updateStateAccumulator = { state: Screen, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        state.elements[state.index] = element
        state.apply { index += 1 }
    } else state
}
