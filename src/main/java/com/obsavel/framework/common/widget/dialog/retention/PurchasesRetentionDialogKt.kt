/*
 * Builds and shows a non-cancelable retention dialog that offers a subscription. It fills in the
 * price and offer text, starts a looping arrow animation after layout, and logs display events for
 * the source page. The close button dismisses the dialog, and the purchase row hands off to
 * RetentionClickListener. On dismiss, the arrow animator is cancelled before the caller's
 * onDismiss runs. The top-level helpers repeat the close, animation and subscribe-click steps as
 * standalone functions.
 */
@file:JvmName("PurchasesRetentionDialogKt")

package com.obsavel.framework.common.widget.dialog.retention

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.view.View
import com.obsavel.framework.common.R
import com.obsavel.framework.common.databinding.CommonDialogPurchasesRetentionBinding
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.language.LocalManageUtil
import com.obsavel.framework.common.widget.dialog.TranDialogBehavior
import kotlin.jvm.internal.Ref
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView

/**
 * These match the from values tested below: 2 logs the normal subscription page events.
 */
const val FLAG_PURCHASES_SOURCE_NORMAL = 2
/**
 * 1 logs the new-user page events. Any other value logs only the total events.
 */
const val FLAG_PURCHASES_SOURCE_TRIAL = 1

fun toggleRetentionDialog(
    activity: Activity,
    tipsPrice: String,
    isGooglePlayVip: Boolean,
    from: Int,
    onContinue: () -> Unit,
    onDismiss: () -> Unit = {},
): Dialog {
    val binding = CommonDialogPurchasesRetentionBinding.inflate(activity.layoutInflater)
    // Kept outside the post block so onDismiss can cancel it. It stays null if the dialog closes
    // before the posted block runs.
    var objAnimator: ObjectAnimator? = null
    return MaterialDialog(activity, TranDialogBehavior(defBgColor = 0)).apply {
        customView(view = binding.root, noVerticalPadding = true)
        cancelable(false)
        cornerRadius(8f)
        with(binding) {
            if (LocalManageUtil.isRtl(activity)) {
                // Mirrors the arrow horizontally for right-to-left layouts.
                ivArrow.scaleX = -1f
            }
            // Posting waits for layout so that left holds the laid-out position. With left 100, x
            // swings between 80 and 120, 300 ms each way, without end.
            ivArrow.post {
                objAnimator = ObjectAnimator.ofFloat(
                    ivArrow, "x", ivArrow.left.toFloat() - 20, ivArrow.left.toFloat() + 20
                ).apply {
                    duration = 300
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    start()
                }
            }
            tvTopSubGuideDes.text = tipsPrice
            // Chinese and English locales get one line and every other language gets two.
            tvFreeTrial.setLines(
                if (DeviceUtil.getLanguage().startsWith("zh-")) {
                    1
                } else if (DeviceUtil.getLanguage().startsWith("en-")) {
                    1
                } else {
                    2
                }
            )
            val dialogContext = context
            // Google Play VIP users see an HTML-formatted string. Everyone else sees the plain
            // limited-offer text.
            tvFreeTrial.text = if (isGooglePlayVip) {
                Html.fromHtml(dialogContext.getString(R.string.google_vip_xy_retention_des_b))
            } else {
                dialogContext.getString(R.string.new_user_limit_time_offer)
            }
            actionClose.setOnClickListener {
                dismiss()
            }
            llPurchaseMonth.setOnClickListener(RetentionClickListener(from, onContinue))
        }
        // Stops the infinite animator first so it does not keep running after the dialog closes,
        // then runs the caller's callback.
        onDismiss {
            objAnimator?.apply {
                if(isRunning) cancel()
            }
            onDismiss()
        }
        // The total display event is always logged, followed by one per known source.
        StatisticsAgent.onFbEvent("挽留弹窗总展示")
        when(from){
            1->StatisticsAgent.onFbEvent("新用户订阅页面挽留弹窗展示")
            2->StatisticsAgent.onFbEvent("普通订阅页面挽留弹窗展示")
        }
        // Shows the dialog, and apply returns it to the caller.
        show()
    }
}

/**
 * The close button's action: dismisses the retention dialog.
 */
fun dismissOnClick(dialog: MaterialDialog, view: View?) {
    dialog.dismiss()
}

/**
 * Swings the arrow 20 px to each side of its laid-out position, 300 ms each way, and keeps the
 * animator in [animator] so that the dialog can cancel it on dismiss.
 */
fun startArrowAnimation(binding: CommonDialogPurchasesRetentionBinding, animator: Ref.ObjectRef<ObjectAnimator?>) {
    val ivArrow = binding.ivArrow
    // Storing the animator in the shared Ref lets whoever holds the same Ref cancel it later.
    animator.element = ObjectAnimator.ofFloat(
        ivArrow, "x", ivArrow.left.toFloat() - 20, ivArrow.left.toFloat() + 20
    ).apply {
        duration = 300
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        start()
    }
}

/**
 * The subscribe button's action: logs the click for [from] and hands on to [onContinue].
 */
fun continueOnClick(from: Int, onContinue: () -> Unit, view: View?) {
    // The total click is logged before the source-specific click. onContinue runs even for an
    // unknown from.
    StatisticsAgent.onFbEvent("挽留弹窗总点击订阅")
    when(from){
        1->StatisticsAgent.onFbEvent("新用户订阅页面挽留弹窗点击订阅")
        2->StatisticsAgent.onFbEvent("普通订阅页面挽留弹窗点击订阅")
    }
    onContinue.invoke()
}
