/*
 * Handles the save-and-share option of the studio share dialog. Below Android Q it first makes
 * sure write-external-storage permission is granted, and returns early while it is missing.
 * Otherwise it dismisses the dialog, saves the current item, offers a reward ad to users who are
 * neither ad-free nor VIP, and starts sharing in a main-thread coroutine. The companion flag is
 * shared by every instance, so it steers whether a later tap requests the permission again or
 * opens the settings screen.
 */
package com.sysalor.quickart.ui.studio

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.applovin.impl.Z2_2
import com.sysalor.quickart.plugins.AdManager2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.AppConfig as UserSession

/**
 * Works as a no-argument callback. The Ref holders are read only inside invoke, so the index and
 * watermark choice are the dialog's values at tap time, not at construction.
 */
class ShowStudioShareOptionsOptions1(
    private val controller: NativeStudioController,
    private val dialog: Dialog,
    private val mediaList: List<MediaItem>,
    private val currentIndex: Ref.IntRef,
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        if (!controller.canShare()) return
        // From Q onward this whole permission branch is skipped and the code goes straight to
        // saving.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val activity = controller.activity
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Once a request has been made, a false rationale result sends the user to the app
                // settings screen. If the call throws, the default of false means the permission is
                // simply requested instead.
                val shouldRequest = storagePermissionRequested && runCatching {
                    !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }.getOrDefault(false)
                if (shouldRequest) {
                    runCatching {
                        activity.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${activity.packageName}")
                            )
                        )
                    }
                    // Both permission paths return without saving, so the user has to tap the
                    // option again once access is granted.
                    Z2_2.u(activity, R.string.native_chat_storage_permission_required, activity, 0)
                    return
                }

                // This is set before the request, so the next denied tap can take the settings
                // path. Because it lives in the companion object and is never reset, it holds for
                // the whole process and for all instances.
                storagePermissionRequested = true
                runCatching {
                    androidx.core.app.ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        5201
                    )
                }

                Z2_2.u(activity, R.string.native_chat_storage_permission_required, activity, 0)
                return
            }
        }
        // The dialog is dismissed only once saving can proceed; on the permission paths above it
        // stays open.
        dialog.dismiss()
        val item = controller.currentItem(mediaList, currentIndex)
        controller.saveToGallery(item)
        // If reading the session throws, the user is treated as non-VIP and the ad path runs.
        if (!AppConfig.adFree && !runCatching { UserSession.current().isVip }.getOrDefault(false)) {
            // Reward ad after saving, guarded again by the ad helper itself
            if (!AppConfig.adFree && !runCatching { UserSession.current().isVip }.getOrDefault(false)) {
                AdManager2.showRewardAd(
                    controller.activity,
                    CoroutineScope(Dispatchers.Main),
                    "save_reward_ad"
                ) {}
            }
        }
        // Kind 0 is shared through shareWatermarked, and every other kind through shareOriginal.
        // Both paths call markSharing first, and the argument order differs between the two share
        // calls.
        if (item.kind == 0) {
            controller.markSharing(item)
            // This is a fresh scope on the main dispatcher, so the share runs after invoke has
            // already returned.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                controller.shareWatermarked(item, addWatermark)
            }
            return
        }
        controller.markSharing(item)
        CoroutineScope(Dispatchers.Main).launch {
            controller.shareOriginal(addWatermark, item)
        }
    }

    private companion object {
        /**
         * This is false until the first permission request on a device below Q.
         */
        var storagePermissionRequested = false
    }
}
