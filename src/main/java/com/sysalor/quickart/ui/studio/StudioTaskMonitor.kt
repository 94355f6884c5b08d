package com.sysalor.quickart.ui.studio

/** The studio's view of the generation under way. */
object StudioTaskMonitor {
    /** The work being made: the current task, else any stored as running; null when none is. */
    fun runningItem(): NativeStudioStore.StudioItem? =
        NativeStudioStore.currentTask()?.takeIf { it.resultStatus == NativeStudioStore.RUNNING }
            ?: NativeStudioStore.items(0, Int.MAX_VALUE).firstOrNull { it.resultStatus == NativeStudioStore.RUNNING }
}
