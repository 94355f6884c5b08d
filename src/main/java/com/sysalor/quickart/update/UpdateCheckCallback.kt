/*
 * Takes the Play Core update-check result and decides which update UI or event follows. The invoke
 * entry point handles timing first. A check started from settings waits until at least 500 ms
 * after showTime, dismisses the loading dialog, and continues only if
 * CheckingVersionDialog.isCancel is false. Any other check goes straight on. The companion's
 * handleUpdateInfo stores the check time and then branches on update availability. An available
 * update starts an immediate flow, an in-progress update either shows VersionUpdateDialog or
 * restarts the flow, and any other state clears the new-version flag.
 */
package com.sysalor.quickart.update

import analytics.EventReporter
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentManager
import com.sysalor.quickart.ui.dialog.CheckingVersionDialog
import com.sysalor.quickart.ui.dialog.VersionUpdateDialog
import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.g_2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import config.AppConfig
import listeners.ListenerChain
import kotlin.jvm.internal.Ref

/**
 * Serves as an (AppUpdateInfo) -> Unit function value, so it can be passed directly as the check's
 * result callback. loadingDialog is read through the Ref when the result arrives, so the callback
 * sees whatever dialog the Ref holds at that moment.
 */
class UpdateCheckCallback(
    private val isSetting: Boolean,
    private val showTime: Long,
    private val loadingDialog: Ref.ObjectRef<CheckingVersionDialog?>,
    private val fragmentManager: FragmentManager?,
    private val hp128: String,
    private val service: UpdateServiceImpl,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
    private val hp132: String,
    private val hp129: String
): (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        if (isSetting) {
            // Elapsed time since the dialog was shown. For example, a result arriving 200 ms after
            // showTime gives dif 200, so the step is posted with a 300 ms delay and the dialog
            // stays up for 500 ms in total.
            val dif = System.currentTimeMillis() - showTime
            // The dialog is dismissed before the isCancel check, so a cancelled check still closes
            // the dialog but triggers no further UI.
            val function0 = {
                loadingDialog.element?.dismiss()
                if (!CheckingVersionDialog.isCancel) {
                    handleUpdateInfo(
                        info,
                        fragmentManager,
                        hp128,
                        service,
                        launcher,
                        isSetting,
                        hp132,
                        hp129
                    )
                }
            }
            if (dif >= 500) {
                function0()
            } else {
                // Posted to the main looper because the deferred step dismisses a dialog and may
                // show update UI.
                Handler(Looper.getMainLooper()).postDelayed(function0, 500 - dif)
            }
        } else {
            // No loading dialog is involved on this path, so no minimum display time applies.
            handleUpdateInfo(info, fragmentManager, hp128, service, launcher, isSetting, hp132, hp129)
        }
    }

    companion object {

        fun handleUpdateInfo(
            info: AppUpdateInfo,
            fragmentManager: FragmentManager?,
            hp128: String,
            service: UpdateServiceImpl,
            launcher: ActivityResultLauncher<IntentSenderRequest>,
            isSetting: Boolean,
            hp132: String,
            hp129: String
        ) {
            val availability = info.updateAvailability()
            // The timestamp is written before the branch, so it is stored under
            // "app_version_today_check" in the private "quick-art" preferences for every
            // availability result. A failure while writing is swallowed, and the branching below
            // still runs.
            val currT = System.currentTimeMillis()
            try {
                if (!TextUtils.isEmpty("app_version_today_check")) {
                    val editor = AppConfig.getApp().applicationContext
                        .getSharedPreferences("quick-art", 0).edit()
                    editor.putLong("app_version_today_check", currT)
                    editor.apply()
                }
            } catch (e: Exception) {

            }
            when (availability) {
                UpdateAvailability.UPDATE_AVAILABLE -> { // 可用
                    // Sets the new-version flag through AppUtils; the final branch below resets it
                    // to false.
                    AppUtils.put("app_version_new", true)
                    // Version codes above 266 start the immediate flow here, through a new
                    // AppUpdateManager and the launcher. Lower codes hand off to
                    // service.startUpdate. Each path passes its own string to g_2.g and sets a
                    // different service flag.
                    if (AppUtils.getVersionCode() > 266) {
                        g_2.g(AppConfig.getApp().applicationContext, "aAI更新页面_展示")
                        service.aiUpdateShown = true
                        AppUpdateManagerFactory.create(AppConfig.getApp()).startUpdateFlowForResult(
                            info,
                            launcher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                        )
                    } else {
                        g_2.g(AppConfig.getApp().applicationContext, "aAI更新弹框_展示")
                        service.dialogShown = true
                        service.startUpdate(info, launcher)
                    }
                }

                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> { // 更新进行中
                    // A finished download shows VersionUpdateDialog with hp129 stored in its
                    // arguments under "hp129". If fragmentManager is null, nothing is shown.
                    if (AppUtils.getBoolean("app_download_finish")) {
                        if (fragmentManager != null) {
                            val versionUpdateDialog = VersionUpdateDialog()
                            versionUpdateDialog.arguments = Bundle().apply {
                                putString("hp129", hp129)
                            }
                            versionUpdateDialog.show(fragmentManager)
                        }
                    } else {
                        // 开始下载
                        val itemUpdateManager =
                            AppUpdateManagerFactory.create(AppConfig.getApp())
                        // This overload passes an IntentSenderForResultStarter bound to
                        // handleUpdateResult with request code 0, rather than the launcher.
                        itemUpdateManager.startUpdateFlowForResult(
                            info,
                            AppUpdateType.IMMEDIATE,
                            IntentSenderForResultStarter(::handleUpdateResult),
                            0
                        )
                        // chain the current listener before reporting the event
                        EventReporter.listener = ListenerChain(EventReporter.listener, 17)
                        EventReporter.report(hp128)
                    }
                }

                else -> {
                    AppUtils.put("app_version_new", false)
                    if (isSetting && fragmentManager != null) {
                        // Each call wraps the current EventReporter.listener in a new
                        // ListenerChain, so repeated calls keep nesting listeners.
                        EventReporter.listener = ListenerChain(EventReporter.listener, 17)
                        EventReporter.report(hp132)
                    }
                }
            }
        }

        // The update flow result is not handled here.
        fun handleUpdateResult(
            p0: IntentSender,
            p1: Int,
            p2: Intent?,
            p3: Int,
            p4: Int,
            p5: Int,
            p6: Bundle?
        ) {
        }
    }
}
