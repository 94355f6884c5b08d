package com.sysalor.quickart.update

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.sysalor.quickart.ui.dialog.CheckingVersionDialog
import com.sysalor.quickart.utils.AppUtils
import config.AppConfig
import kotlin.jvm.internal.Ref

/**
 * Asks Play for this app's update info and hands the answer to [UpdateCheckCallback]. A check from
 * settings shows the checking dialog meanwhile; a flexible update's finished download is remembered
 * under "app_download_finish", so the next check offers to install it.
 */
class UpdateServiceImpl : UpdateService {
    /** The immediate update flow was shown (builds above 266). */
    var aiUpdateShown = false

    /** The flexible update flow was shown. */
    var dialogShown = false

    val installListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) AppUtils.putBoolean("app_download_finish", true)
    }

    fun check(
        hp128: String,
        hp129: String,
        hp132: String,
        hp131: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        fragmentManager: FragmentManager?,
        isSetting: Boolean
    ) {
        val loadingDialog = Ref.ObjectRef<CheckingVersionDialog?>()
        if (isSetting && fragmentManager != null) {
            loadingDialog.element = CheckingVersionDialog().apply {
                arguments = Bundle().apply { putString("hp131", hp131) }
                show(fragmentManager)
            }
        }
        val callback = UpdateCheckCallback(
            isSetting, System.currentTimeMillis(), loadingDialog, fragmentManager, hp128, this, launcher, hp132, hp129
        )
        AppUpdateManagerFactory.create(AppConfig.getApp()).appUpdateInfo
            .addOnSuccessListener { callback(it) }
            .addOnFailureListener { loadingDialog.element?.dismiss() }
    }

    /** Listens for the download of a flexible update (the callers pass false; no other value is used). */
    fun startListening(@Suppress("UNUSED_PARAMETER") flag: Boolean) {
        AppUpdateManagerFactory.create(AppConfig.getApp()).registerListener(installListener)
    }

    /** Starts the flexible update flow: the download goes on while the app is used. */
    fun startUpdate(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        AppUpdateManagerFactory.create(AppConfig.getApp())
            .startUpdateFlowForResult(info, launcher, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
    }
}
