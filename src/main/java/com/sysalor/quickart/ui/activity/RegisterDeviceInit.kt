/*
 * Bumps the activity's initFlag counter by one, then suspends while points initialize.
 */
package com.sysalor.quickart.ui.activity

internal class RegisterDeviceInit(private val activity: NativeMainActivity) {

    suspend fun execute() {
        activity.initFlag = activity.initFlag + 1
        activity.initPoints()
    }
}
