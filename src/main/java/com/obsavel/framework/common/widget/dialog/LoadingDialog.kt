/*
 * Builds, configures and immediately shows a non-cancelable MaterialDialog with a loading layout.
 * The resource-id overload resolves the string and delegates to the String version.
 */
package com.obsavel.framework.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.obsavel.framework.common.R

/**
 * 加载对话框
 */
object LoadingDialog {

    fun generateDialog(
        context: Context,
        msg: String? = null
    ): Dialog {
        val dialog = MaterialDialog(context, LoadingDialogBehavior)
        dialog.customView(
            R.layout.common_dialog_loading,
            noVerticalPadding = true
        )
        // The text view is set to GONE, so msg is assigned but not displayed.
        dialog.onPreShow { dialog ->
            dialog.findViewById<TextView>(R.id.loadingText)?.apply {
                visibility = View.GONE
                text = msg
            }
        }
        // With cancelable set to false, back presses and outside touches cannot dismiss the
        // dialog; the caller must dismiss the returned instance.
        dialog.cancelable(false)
        dialog.cornerRadius(16f)
        dialog.maxWidth(R.dimen.dp_80)
        dialog.show()
        return dialog
    }

    fun generateDialog(
        context: Context,
        @StringRes strMsg: Int
    ): Dialog {
        return generateDialog(context, context.getString(strMsg))
    }
}
