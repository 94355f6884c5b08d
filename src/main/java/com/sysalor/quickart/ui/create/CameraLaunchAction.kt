/*
 * Opens the camera for a reference photo when the controller is attached and CAMERA permission is
 * granted. Otherwise it counts the request in stored settings and asks for permission through the
 * controller's launcher, falling back to a denial toast.
 */
package com.sysalor.quickart.ui.create

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class CameraLaunchAction(
    private val controller: NativeCreateController
) : () -> Unit {
    override fun invoke() {
        // Set before the attachment check, so it is recorded even when the call returns early.
        controller.cameraTarget = NativeCreateController.CameraTarget.REFERENCE
        if (!controller.isAttached) return
        val context = controller.context
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            controller.openCamera()
            return
        }
        // Read-then-write counter defaulting to 0, so the first request stores 1; storage errors
        // are ignored so the request still goes ahead.
        runCatching {
            AppUtils.putInt(
                AppUtils.getInt(0, "native_camera_permission_count") + 1,
                "native_camera_permission_count"
            )
        }
        val launcher = controller.cameraPermissionLauncher
        if (launcher == null) {
            runCatching {
                Toast.makeText(
                    context,
                    context.getString(R.string.native_create_camera_permission_denied),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        runCatching {
            launcher.launch(Manifest.permission.CAMERA)
        }.onFailure {
            runCatching {
                Toast.makeText(
                    context,
                    context.getString(R.string.native_create_camera_permission_denied),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
