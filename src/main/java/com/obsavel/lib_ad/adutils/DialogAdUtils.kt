/*
 * Builds and wires two rewarded-video prompt dialogs: one offers becoming VIP or watching a video,
 * the other offers only a video button. Each button, close icon and back key runs its callback or
 * listener first, then dismisses the dialog if it is still showing and the activity isn't
 * finishing. When the VIP-privilege check passes, a countdown timer runs with the dialog and is
 * cancelled in its dismiss listener, so it is stopped once the dialog closes. toggleAdDialogVideo
 * is the entry point that fills the two-button dialog's callbacks with a purchase route and a
 * material ad.
 */
package com.obsavel.lib_ad.adutils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.CustomDialog
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.databinding.AdDialogExcitationAdAdmobVideoTwoBinding
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_ad.listener.AdDiaLogListener
import com.obsavel.lib_ad.listener.AdInterstitialListener

object DialogAdUtils {

    /**
     * 初始化dialog
     */
    private fun toggleAdDialogAdmobVideoTwo(
        context: ComponentActivity,
        becomeAdClick: (dialog: Dialog) -> Unit, // 成为vip点击事件
        watchVideoClick: (dialog: Dialog) -> Unit // 观看视频点击事件
    ) {
        // Held in a var so the dismiss listener can clear it once the dialog closes.
        var binding: AdDialogExcitationAdAdmobVideoTwoBinding? =
            AdDialogExcitationAdAdmobVideoTwoBinding.inflate(LayoutInflater.from(context))
        // Making the activity the binding's lifecycle owner ties any data-bound views in the
        // layout to the activity's lifecycle.
        binding?.lifecycleOwner = context
        val dialog = CustomDialog(context, R.style.fade_dialog_style)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding!!.root)
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog background.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding!!.ivCloseDialog.setOnClickListener { context.onCloseClick(dialog) }
        // Besides the label, this also decides whether the countdown below starts.
        val isVipSuccess = ProPrivilegeAdHandle.INSTANCE.isInterstitialVIPPrivilegeAdSuccess()
        binding!!.tvUnlock2.setText(
            if (isVipSuccess)
                R.string.ad_video_start_later
            else
                R.string.ad_watch_the_video
        )
        // 成为会员
        binding!!.rlUnlock1.setOnClickListener { context.onBecomeAdClick(becomeAdClick, dialog) }
        // 观看视频
        binding!!.rlUnlock2.setOnClickListener { context.onWatchVideoClick(watchVideoClick, dialog) }
        //倒计时结束
        val timer: CountDownTimer? = if (isVipSuccess) AdCountDownTimer(
            context,
            binding!!.tvUnlock2, 5000, 1000,
            View.OnClickListener { context.onWatchVideoClick(watchVideoClick, dialog) }
        ).start() else null
        // Every way this dialog closes (both buttons, the close icon and the back key) ends in
        // dismiss, so this one place stops the countdown; timer is null when none was started.
        dialog.setOnDismissListener {
            timer?.cancel()
            binding = null
        }
        // The back key goes to onVideoDialogKeyDown, which only dismisses, so neither callback
        // runs for it.
        dialog.setOnKeyListener { _, keyCode, event -> onVideoDialogKeyDown(dialog, keyCode, event) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        StatisticsAgent.onFbEvent("去水印/1080P点击激励弹窗展示")
    }

    /**
     * 初始化dialog
     */
    fun toggleAdDialogAdmobVideo(context: Activity, listener: AdDiaLogListener?, type: String?): Dialog {
        // Unlike the two-button dialog, this one is returned without being shown; the caller's
        // show() fires the show listener that starts the countdown.
        val contentView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_excitation_ad_admob_video_one, null)
        val dialog = CustomDialog(context, R.style.fade_dialog_style)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        val isVipSuccess = ProPrivilegeAdHandle.INSTANCE.isInterstitialVIPPrivilegeAdSuccess()
        contentView.findViewById<TextView>(R.id.tv_content)!!.setText(R.string.ad_unlock_pro_privilege_watch_video_ad)
        contentView.findViewById<ImageView>(R.id.iv_close_dialog)!!.setOnClickListener { context.onAdDialogCloseClick(listener, dialog) }//关闭广告dialog
        val rlUnlock = contentView.findViewById<RelativeLayout>(R.id.rl_unlock)!!//广告按钮
        val tvUnlock = contentView.findViewById<TextView>(R.id.tv_unlock)!!
        tvUnlock.setText(
            if (isVipSuccess)
                R.string.ad_video_start_later
            else
                R.string.ad_watch_the_video
        )
        rlUnlock.setOnClickListener { context.onAdDialogVideoClick(listener, dialog) }

        // Built every time, but started and cancelled only when isVipSuccess; its listener calls
        // onAdDialogShowAdClick, which ends the same way as a tap on rlUnlock.
        val timer = AdCountDownTimer(
            context,
            tvUnlock, 5000, 1000,
            View.OnClickListener { context.onAdDialogShowAdClick(listener, dialog) }
        )
        dialog.setOnDismissListener {
            if (isVipSuccess) {
                timer.cancel()
            }
        }
        // Starting on show rather than at construction keeps the countdown from running while the
        // dialog exists but is not yet displayed.
        dialog.setOnShowListener {
            if (isVipSuccess) {
                timer.start()
            }
        }
        // The back key reports onDialogDismiss to the listener before closing, the same as the
        // close icon.
        dialog.setOnKeyListener { di, keyCode, event -> onAdDialogKeyDown(listener, di, keyCode, event) }
        return dialog
    }

    /**
     * 点击成为VIP
     */
    private fun ComponentActivity.onBecomeAdClick(becomeAdClick: (dialog: Dialog) -> Unit, dialog: CustomDialog) {
        // The callback runs first and receives the dialog, so it may dismiss it itself; the
        // isShowing check then prevents a second dismiss, and isFinishing keeps dismiss off an
        // activity that is closing.
        becomeAdClick.invoke(dialog)
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 点击观看视频
     */
    private fun ComponentActivity.onWatchVideoClick(watchVideoClick: (dialog: Dialog) -> Unit, dialog: CustomDialog) {
        // Same order as onBecomeAdClick; it is reached from both the tap and the countdown
        // listener, and the dismiss that follows cancels the timer.
        watchVideoClick.invoke(dialog)
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 点击广告
     */
    private fun Activity.onAdDialogVideoClick(listener: AdDiaLogListener?, dialog: CustomDialog) {
        // Both this and onAdDialogShowAdClick report only onShowAd, so the listener cannot tell a
        // tap from the countdown ending.
        listener?.onShowAd()//广告回调
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 倒计时结束展示广告
     */
    private fun Activity.onAdDialogShowAdClick(listener: AdDiaLogListener?, dialog: CustomDialog) {
        listener?.onShowAd()//广告回调
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 关闭按钮
     */
    private fun Activity.onAdDialogCloseClick(listener: AdDiaLogListener?, dialog: CustomDialog) {
        // Close reports onDialogDismiss rather than onShowAd, matching the back-key path in
        // onAdDialogKeyDown.
        StatisticsAgent.onFbEvent("激励广告选择关闭")
        listener?.onDialogDismiss()//关闭广告dialog
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 关闭按钮
     */
    fun ComponentActivity.onCloseClick(dialog: CustomDialog) {
        // This variant is public and logs with an empty Bundle; unlike onAdDialogCloseClick, it
        // has no listener to notify.
        StatisticsAgent.onFbEvent("激励广告选择关闭", Bundle())
        if (dialog.isShowing && !this.isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * 物理按键监听
     */
    private fun onVideoDialogKeyDown(dialog: CustomDialog, keyCode: Int, event: KeyEvent): Boolean {
        // A repeatCount of 0 acts only on the first back event of a held key; returning true
        // consumes it so the dialog's own back handling doesn't also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            dialog.dismiss()
            return true
        }
        return false
    }

    /**
     * 物理按键监听
     */
    private fun onAdDialogKeyDown(listener: AdDiaLogListener?, dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Same rule as onVideoDialogKeyDown, plus onDialogDismiss so the caller learns of a
        // back-key close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            listener?.onDialogDismiss()//关闭广告dialog
            dialog?.dismiss()
            return true
        }
        return false
    }


    /**
     * 初始化dialog
     */
    fun toggleAdDialogVideo(activity: ComponentActivity, materialId: Int, type: String, onAdClose: () -> Unit = {}) {
        // Shows the two-button dialog right away; the first lambda is the become-VIP action and
        // the second the watch-video action.
        toggleAdDialogAdmobVideoTwo(
            activity,
            // 成为会员
            {
                StatisticsAgent.onFbEvent("去水印/1080P激励弹窗点击成为VIP")
                // For example, type "x" and materialId 7 open the purchases route with the extras
                // type="x" and materialid=7.
                activity.routeTo("/settings/purchases", {
                    withString("type", type)
                    withInt("materialid", materialId)
                })
            },
            // 观看视频
            {
                StatisticsAgent.onFbEvent("去水印/1080P激励弹窗点击广告")
                // onAdClose is scheduled on every adClose, whatever status is reported.
                AdHandle.showVIPPrivilegeMaterialAd(activity, materialId, type, object : AdInterstitialListener {
                    override fun adClose(status: Boolean) {
                        // Posted: the rewarded video tells of its reward before it stores the unlock.
                        activity.window.decorView.post { onAdClose() }
                    }
                })
            }
        )
    }

}
