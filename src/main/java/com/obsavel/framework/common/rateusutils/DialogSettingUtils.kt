/*
 * Builds and shows two rating prompts on MaterialDialog, each with its own binding. The public
 * toggleToMarketRateUsDialog passes two click callbacks into a private builder: a five-star tap
 * closes the dialog and opens the app store after 200 ms, and a lower star opens a feedback dialog
 * whose close callback closes the rating dialog. The builder runs a finger-hint animation and logs
 * display events by type. The dialog's dismiss callback cancels that animation. The Ref.ObjectRef
 * helpers do the same delayed dismiss and store opening for callers that keep the dialog in a
 * shared reference cell. toggleRateUsComplianceDialog shows a two-button prompt whose actions can
 * be overridden.
 */
package com.obsavel.framework.common.rateusutils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.obsavel.framework.common.R
import com.obsavel.framework.common.databinding.CommonDialogRateUsComplianceBinding
import com.obsavel.framework.common.databinding.CommonDialogVerticalButtonTipsRateUsBinding
import com.obsavel.framework.common.ext.dp2px
import com.obsavel.framework.common.ext.widthPixels
import com.obsavel.framework.common.mmkv.RateUsPref
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.language.LocalManageUtil
import com.obsavel.framework.common.widget.dialog.TranDialogBehavior
import com.obsavel.framework.common.widget.dialog.rateus.showFeedbackDialog
import kotlin.jvm.internal.Ref

object DialogSettingUtils {
    fun toggleToMarketRateUsDialog(activity: Activity, type: Int) {
        var dialog: Dialog? = null
        // The callbacks read dialog only when a star or the feedback close is tapped, which
        // happens after the builder has returned and this assignment is done, so at that point
        // they see the shown dialog.
        dialog = toggleToMarketRateUsDialog(
            activity,
            {
                //延迟关闭dialog并打开应用商店
                runCatching {
                    // On a five-star tap the builder dismisses the dialog itself right after this
                    // callback, so by the time this posted block runs, the store is opened from an
                    // already closed dialog.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        AppMarketUtils.onAppMarket(activity)
                    }, 200L)
                }.exceptionOrNull()?.printStackTrace()
            },
            {
                //延迟关闭dialog
                runCatching {
                    // This is reached through the feedback dialog's close callback, so the rating
                    // dialog stays open under the feedback dialog until that callback fires.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                    }, 200L)
                }.exceptionOrNull()?.printStackTrace()
            },
            type,
        )
    }

    /**
     * Dismisses the rate dialog held in [dialog] and opens the store, 200 ms after the tap.
     */
    @JvmStatic
    fun scheduleMarketOpen(dialog: Ref.ObjectRef<Dialog?>, activity: Activity, view: View?) {
        runCatching {
            // The cell is read inside dismissAndOpenMarket when the post runs, not when it is
            // scheduled, so a dialog stored in the cell during the 200 ms is the one dismissed.
            Handler(Looper.getMainLooper()).postDelayed({ dismissAndOpenMarket(dialog, activity) }, 200L)
        }.exceptionOrNull()?.printStackTrace()
    }

    @JvmStatic
    fun dismissAndOpenMarket(dialog: Ref.ObjectRef<Dialog?>, activity: Activity) {
        // A null element only skips the dismiss; the store still opens.
        dialog.element?.dismiss()
        AppMarketUtils.onAppMarket(activity)
    }

    /**
     * Dismisses the rate dialog held in [dialog] 200 ms after the tap.
     */
    @JvmStatic
    fun scheduleDismiss(dialog: Ref.ObjectRef<Dialog?>, view: View?) {
        runCatching {
            // As with scheduleMarketOpen, the cell is read when the post runs; a null element
            // makes this a no-op.
            Handler(Looper.getMainLooper()).postDelayed({ dialog.element?.dismiss() }, 200L)
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Returns the dialog after show() has already been called; either listener may be null, and
     * then its path only logs events and updates the stars.
     */
    private fun toggleToMarketRateUsDialog(
        activity: Activity,
        fiveStar: View.OnClickListener?,
        closeListener: View.OnClickListener?,
        type: Int,
    ): Dialog {
        //获取binding
        val binding = CommonDialogVerticalButtonTipsRateUsBinding.inflate(activity.layoutInflater)
        //记录选择的星级,0表示未选择
        val rateNum = intArrayOf(0)
        //创建dialog
        val dialog = MaterialDialog(activity, TranDialogBehavior(windowAnimations = 0))
        //设置dialog的布局
        dialog.customView(view = binding.root, noVerticalPadding = true, horizontalPadding = false)
        //设置文本
        binding.tvTitle.text =
            String.format(
                activity.resources.getString(R.string.enjoy_using_app),
                activity.resources.getString(R.string.app_name),
            )

        // 适配rtl
        if (LocalManageUtil.isRtl(activity)) {
            // Mirrors the finger image for right-to-left layouts.
            binding.ivRateFinger.scaleX = -1f
        }

        //手指播放动画
        val animator = ObjectAnimator.ofFloat(binding.ivRateFinger, "translationX", 0f, -25f).apply {
            // Worked timing: 400 ms start delay, then 1 + 6 = 7 passes of 400 ms that alternate
            // direction, about 3200 ms in all; with an odd pass count the last pass runs forward
            // and ends at -25.
            duration = 400
            interpolator = DecelerateInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 6
            startDelay = 400
        }

        // 动画结束或取消时隐藏手指图片
        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Hiding on both end and cancel means the finger never stays on screen at a
                // partial offset, including when dismissing the dialog cancels the animation
                // early.
                override fun onAnimationEnd(animation: Animator) {
                    binding.ivRateFinger.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.ivRateFinger.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )

        //其他星级的监听,统计并显示反馈弹窗
        val otherStarListener = View.OnClickListener {
            // A generic event is always logged; types 1, 2 and 3 add one extra event each, and any
            // other type logs only the generic one.
            StatisticsAgent.onFbEvent("五星好评点击其他星级")
            when (type) {
                1 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击其他_冷启动")
                }
                2 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击其他_下载模板")
                }
                3 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击其他_导出完成")
                }
            }
            // The feedback dialog's callback forwards its view to closeListener, which is how a
            // low rating eventually closes this dialog.
            showFeedbackDialog(activity) {
                closeListener?.onClick(it)
            }
        }
        // Each star lights itself and every lower star and clears the higher ones, so tapping star
        // 3 shows stars 1 to 3 on and 4 to 5 off; stars 1 to 4 all end in otherStarListener.
        binding.rate1.setOnClickListener {
            rateNum[0] = 1
            binding.rate1.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate2.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate3.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate4.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate5.setImageResource(R.drawable.dialog_rate_off_filmix)
            otherStarListener.onClick(it)
        }
        binding.rate2.setOnClickListener {
            rateNum[0] = 2
            binding.rate1.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate2.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate3.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate4.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate5.setImageResource(R.drawable.dialog_rate_off_filmix)
            otherStarListener.onClick(it)
        }
        binding.rate3.setOnClickListener {
            rateNum[0] = 3
            binding.rate1.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate2.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate3.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate4.setImageResource(R.drawable.dialog_rate_off_filmix)
            binding.rate5.setImageResource(R.drawable.dialog_rate_off_filmix)
            otherStarListener.onClick(it)
        }
        binding.rate4.setOnClickListener {
            rateNum[0] = 4
            binding.rate1.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate2.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate3.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate4.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate5.setImageResource(R.drawable.dialog_rate_off_filmix)
            otherStarListener.onClick(it)
        }
        binding.rate5.setOnClickListener {
            rateNum[0] = 5
            binding.rate1.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate2.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate3.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate4.setImageResource(R.drawable.dialog_rate_on_filmix)
            binding.rate5.setImageResource(R.drawable.dialog_rate_on_filmix)
            // Only a five-star tap clears the popup preference; lower ratings leave it set.
            RateUsPref.setShowEvaluateTipsPopup(false)
            // fiveStar runs before the synchronous dismiss below, so its delayed store opening is
            // already queued when the dialog closes.
            fiveStar?.onClick(it)
            StatisticsAgent.onFbEvent("五星好评点击五星")
            when (type) {
                1 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击五星_冷启动")
                }
                2 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击五星_下载模板")
                }
                3 -> {
                    StatisticsAgent.onFbEvent("五星好评弹窗点击五星_导出完成")
                }
            }
            dialog.dismiss()
        }

        // Started before show(); the 400 ms start delay leaves the dialog time to appear before
        // the finger moves.
        animator.start()
        //统计弹出五星好评框
        StatisticsAgent.onFbEvent("五星好评弹窗展示")
        // Display events follow the same type mapping as the click events: one generic event, plus
        // one for types 1 to 3.
        when (type) {
            1 -> {
                StatisticsAgent.onFbEvent("五星好评弹窗展示_冷启动")
            }
            2 -> {
                StatisticsAgent.onFbEvent("五星好评弹窗展示_下载模板")
            }
            3 -> {
                StatisticsAgent.onFbEvent("五星好评弹窗展示_导出完成")
            }
        }

        //设置dialog关闭后的监听
        dialog.onDismiss { animator.takeIf { it.isRunning }?.cancel() }

        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            window.attributes = layoutParams
        }
        //设置宽度为屏幕长度-50dp
        // 设置 Window 宽度
        val screenWidth = widthPixels(activity)
        // 设置 Window 宽度
        val dialogWidth = screenWidth - dp2px(activity, 50f)
        // Width is the screen width minus dp2px(activity, 50f); for example, 1080 px minus 150
        // gives 930 px, while height wraps the content.
        dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        return dialog
    }

    /**
     *显示合规的评分弹窗
     */
    fun toggleRateUsComplianceDialog(
        activity: Activity,
        onSure: (MaterialDialog) -> Unit = {
            // 去评分
            AppMarketUtils.onAppMarket(activity)
        },
        onRefuse: (MaterialDialog) -> Unit = {
            // 关闭弹窗
            it.dismiss()
        },
    ) {
        // Uses the standard ModalDialog behaviour rather than TranDialogBehavior, and wraps its
        // content instead of setting an explicit width.
        val binding = CommonDialogRateUsComplianceBinding.inflate(activity.layoutInflater)
        MaterialDialog(activity, ModalDialog).apply {
            customView(view = binding.root, noVerticalPadding = true, dialogWrapContent = true)
        }.also { dialog ->
            // 去评价按钮，打开应用商店好评
            binding.actionSure.setOnClickListener {
                // onSure runs first; the preference is then cleared and the dialog dismissed
                // whatever onSure did, so a custom onSure does not need to dismiss.
                onSure(dialog)
                RateUsPref.setShowEvaluateTipsPopup(false)
                dialog.dismiss()
            }
            // 关闭弹窗
            binding.actionRefuse.setOnClickListener { onRefuse(dialog) }
            // Shown only after both buttons are wired, so no tap can reach a button without a
            // listener.
            dialog.show()
        }
    }
}
