/*
 * Exposes one shared update service through a singleton. The check, register, unregister and
 * update calls each act only when that service is an UpdateServiceImpl. complete and unregister
 * create a fresh AppUpdateManager from AppConfig.getApp(). unregister passes that manager the
 * implementation's installListener.
 */
package com.sysalor.quickart.update.wrap

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.sysalor.quickart.update.UpdateService
import com.sysalor.quickart.update.UpdateServiceImpl
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import config.AppConfig

object UpdateServiceWrap : AppCompatActivity() {

    /**
     * Created once, so flags such as dialogShown and aiUpdateShown set during one check stay on
     * this instance for later calls.
     */
    private val service: UpdateService = UpdateServiceImpl()

    /**
     * 检测更新
     */
    fun check(
        hp128: String,
        hp129: String,
        hp132: String,
        hp131: String = "",
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        fragmentManager: FragmentManager? = null,
        isSetting: Boolean = false
    ) {
        // The when dispatch forwards only to UpdateServiceImpl; any other UpdateService would make
        // this call do nothing.
        service?.let {
            when (it) {
                is UpdateServiceImpl -> it.check(hp128, hp129, hp132, hp131, launcher, fragmentManager, isSetting)
            }
        }
    }

    fun complete() {
        service.let {
            // Completes an already downloaded update without using the service instance itself.
            AppUpdateManagerFactory.create(AppConfig.getApp()).completeUpdate()
        }
    }

    /**
     * 注册监听
     */
    fun register() {
        service?.let {
            when (it) {
                is UpdateServiceImpl -> it.startListening(false)
            }
        }
    }

    /**
     * 取消监听
     */
    fun unregister() {
        service?.let {
            when (it) {
                is UpdateServiceImpl -> {
                    // Removes the installListener held by the implementation from the newly
                    // created manager.
                    AppUpdateManagerFactory.create(AppConfig.getApp()).unregisterListener(it.installListener) // 注销
                }
            }
        }
    }

    /**
     * 链接更新逻辑
     */
    fun update(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        service?.let {
            when (it) {
                is UpdateServiceImpl -> it.startUpdate(info, launcher)
            }
        }
    }

    fun updateFragmentManger(fragmentManager: FragmentManager) {
        service?.let {

        }
    }
}
