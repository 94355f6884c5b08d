package com.sysalor.quickart.plugins

// Points-changed callback that does nothing, used when no listener is given.
internal object LoginDayTaskNoOpCallback : () -> Unit {
    /**
     * Passed by TaskPointsConfigsTask to handleLoginDayTask, so no listener runs there.
     */
    override fun invoke() = Unit
}
