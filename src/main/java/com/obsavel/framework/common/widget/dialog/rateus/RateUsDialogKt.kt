/*
 * Runs the rate-us prompt flow and its feedback dialogs. toggleRateUsDialog opens a yes/no prompt
 * through showEvaluateDialog. Yes hands the caller's flag to DialogSettingUtils. No shows a second
 * prompt whose accept button opens showEvaluateFeedBackDialog, where non-empty text goes to
 * startSendFeedbackEmailIntent as an email draft. showFeedbackDialog is a separate checklist
 * dialog that sends one analytics event per chosen reason and reports its own dismissal through a
 * callback.
 */
@file:JvmName("RateUsDialogKt")

package com.obsavel.framework.common.widget.dialog.rateus

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.framework.common.R
import com.obsavel.framework.common.databinding.CommonDialogEvaluateFeedbackBinding
import com.obsavel.framework.common.databinding.CommonDialogRateUsFeedbackBinding
import com.obsavel.framework.common.ext.getColorInt
import com.obsavel.framework.common.ext.hideSoftInputFromWindow
import com.obsavel.framework.common.ext.showSoftInput
import com.obsavel.framework.common.rateusutils.DialogSettingUtils
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.widget.dialog.LoadingDialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton as ButtonType
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.actions.hasActionButton as isActionButtonVisible
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import logging.Logger2
import app.toast.ToastHelper

/**
 * 从那个页面打开的五星好评弹窗
 */
/**从设置中取得五星好评弹框 */
const val FLAG_FROM_SETTINGS = 0

/**从首页弹出的五星好评弹框 */
const val FLAG_FROM_HOME = 1

/**从matisse页面弹出的五星好评弹框 */
const val FLAG_FROM_MATISSE = 2

/**从剪切结果页面出现的五星好评弹框 */
const val FLAG_FROM_RESULT = 3

/**
 * Builds and shows a cancelable two-button prompt and returns it. Each button dismisses the dialog
 * before running its listener, so a listener that opens another dialog shows it after this one has
 * closed. Both listeners default to doing nothing.
 */
private fun showEvaluateDialog(
    mContext: Context,
    content: String,
    posTxt: String,
    negTxt: String,
    posListener: () -> Unit = {},
    negListener: () -> Unit = {}
): Dialog {
    val dialog = MaterialDialog(mContext, LoadingDialogBehavior)
    dialog.cancelable(true)
    dialog.cornerRadius(8f)
    dialog.message(text = content)
    dialog.positiveButton(text = posTxt) {
        it.dismiss()
        posListener.invoke()
    }
    dialog.negativeButton(text = negTxt) {
        it.dismiss()
        negListener.invoke()
    }
    // The accent tint is applied only when the library reports the positive button as visible.
    if (dialog.isActionButtonVisible(ButtonType.POSITIVE)) {
        dialog.getActionButton(ButtonType.POSITIVE)
            .updateTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
    }
    // The lookup is null-safe: if the layout has no such view, nothing changes and the message set
    // above still shows.
    dialog.findViewById<TextView>(R.id.tv_content)?.text = content
    dialog.show()
    return dialog
}

/**
 * 弹出的五星好评反馈对话框
 * @param context Activity
 * @param title String
 * @param posTxt String
 * @param negTxt String
 * @return Dialog
 */
fun showEvaluateFeedBackDialog(
    context: Activity,
    title: String,
    posTxt: String,
    negTxt: String
): Dialog {

    val inflater = LayoutInflater.from(context)
    val contentViewBinding = CommonDialogEvaluateFeedbackBinding.inflate(
        inflater
    )
    // Wraps the inflated layout in a scrollable custom view, so a long entry in the text box can
    // scroll inside the dialog.
    val dialog = MaterialDialog(context, LoadingDialogBehavior)
    dialog.customView(view = contentViewBinding.root, scrollable = true)
    dialog.cancelable(true)
    dialog.cornerRadius(8f)
    contentViewBinding.titleText.text = title
    dialog.positiveButton(text = posTxt) {
        // The dialog is dismissed first in every case. Empty input then ends silently with no
        // email; text such as "crashes on save" becomes the email body.
        it.dismiss()
        if (TextUtils.isEmpty(contentViewBinding.etContent.text.toString()))
            return@positiveButton
        startSendFeedbackEmailIntent(context, contentViewBinding.etContent.text.toString())
    }
    dialog.negativeButton(text = negTxt) {
        it.dismiss()
    }
    if (dialog.isActionButtonVisible(ButtonType.POSITIVE)) {
        dialog.getActionButton(ButtonType.POSITIVE)
            .updateTextColor(ContextCompat.getColor(context, R.color.colorAccent))
    }
    dialog.show()
    return dialog
}

/**
 *
 * 显示反馈对话框
 * @param onDismiss 对话框消失的回调函数
 */
fun showFeedbackDialog(activity: Activity, onDismiss: () -> Unit) {
    val binding = CommonDialogRateUsFeedbackBinding.inflate(activity.layoutInflater)
    val dialog = MaterialDialog(activity, LoadingDialogBehavior)
    dialog.customView(view = binding.root, scrollable = true, dialogWrapContent = true)
    // Logged every time the dialog is built, before the user does anything.
    StatisticsAgent.onFbEvent("五星好评反馈弹窗展示")
    //原始数据
    val itemList = listOf(
        R.string.donot_like_design,
        R.string.too_complicated,
        R.string.transiation_is_terrible,
        R.string.no_funcation,
        R.string.too_many_ads
    )

    //用于显示数据列表
    binding.feedbackList.layoutManager = LinearLayoutManager(activity)
    // The callback gets whether the list now has a selection. The positive button turns
    // accent-coloured if either a list item or "other" is chosen, and default-coloured otherwise.
    // Touching the list also clears focus from the "other" input and hides the keyboard.
    val adapter =
        FeedbackAdapter(
            { selected ->
                binding.mdButtonPositive.updateTextColor(activity.getColorInt(if (selected || binding.radioOther.isChecked) R.color.colorAccent else R.color.md_button_text_color))
                binding.inputOther.clearFocus()
                activity.hideSoftInputFromWindow(binding.inputOther)
            },
        )
    adapter.setList(itemList)

    binding.feedbackList.adapter = adapter
    // The "other" input can take touch focus only while its radio is checked. Checking it focuses
    // the input and raises the keyboard; unchecking reverses both. The button colour is then
    // recomputed from the adapter's hasChecked() and the new checked state.
    binding.radioOther.setOnCheckedChangeListener { button, isChecked ->
        binding.inputOther.isFocusableInTouchMode = isChecked
        if (isChecked) {
            binding.inputOther.requestFocus()
            activity.showSoftInput(binding.inputOther)
        } else {
            binding.inputOther.clearFocus()
            activity.hideSoftInputFromWindow(binding.inputOther)
        }
        binding.mdButtonPositive.updateTextColor(activity.getColorInt(if (adapter.hasChecked() || isChecked) R.color.colorAccent else R.color.md_button_text_color))
    }
    // The keyboard is hidden before dismissing so it is not left open over the activity.
    binding.mdButtonNegative.setOnClickListener {
        binding.inputOther.clearFocus()
        activity.hideSoftInputFromWindow(binding.inputOther)
        dialog.dismiss()
    }
    // The button stays clickable even when grey. With no list item and no "other" chosen, it shows
    // a toast and the dialog stays open; otherwise it hides the keyboard, confirms, logs and
    // closes.
    binding.mdButtonPositive.setOnClickListener {
        val selection = adapter.getSelection()
        if (selection.isNullOrEmpty() && !binding.radioOther.isChecked) {
            ToastHelper.show(R.string.please_select)
        } else {
            binding.inputOther.clearFocus()
            activity.hideSoftInputFromWindow(binding.inputOther)
            ToastHelper.show(R.string.submit_succeed)
            Logger2.LoggerInstance.log("showFeedbackDialog: $selection")
            // 选中项为列表中的位置
            selection?.forEach { item ->
                when (item) {
                    0 -> StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_不喜欢设计")
                    1 -> StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_太复杂")
                    2 -> StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_翻译太烂")
                    3 -> StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_没有想要的功能")
                    4 -> StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_广告太多")
                    else -> null
                }
            }
            val otherDesc = binding.inputOther.text?.toString()
            // The "other" event needs both the radio checked and non-blank text. The typed text is
            // only checked here and is not passed to any call.
            if (binding.radioOther.isChecked && otherDesc != null && !otherDesc.isBlank()) {
                StatisticsAgent.onFbEvent("五星好评反馈弹窗反馈_其他")
            }
            dialog.dismiss()
        }
    }
    //监听对话框的关闭事件
    dialog.onDismiss {
        onDismiss()
    }
    dialog.show()
}

/**
 * 启动发送反馈邮件的功能
 *
 * @param context  Activity
 * @param feedback 反馈的内容
 */
private fun startSendFeedbackEmailIntent(context: Activity, feedback: String?) {
    val res = context.resources
    // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient is
    // passed as an extra.
    val intent = Intent(Intent.ACTION_SENDTO)
    val title =
        String.format(context.getString(R.string.feedback_to_app), context.getString(R.string.app_name))
    // The subject is the formatted feedback title plus a space and the current app version name.
    intent.putExtra(Intent.EXTRA_SUBJECT, title + " " + DeviceUtil.getCurAppVerName(context))
    intent.putExtra(
        Intent.EXTRA_EMAIL, arrayOf("feedback@app.example")
    )//收件人信箱账号
    intent.data = Uri.parse("mailto:")
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    // The body is the feedback, then two blank lines, then the device info string.
    intent.putExtra(
        Intent.EXTRA_TEXT,
        """$feedback


${DeviceUtil.getDeviceInfo(context)}"""
    )//注意换行符号,设置邮件格式
    val chooser = Intent.createChooser(intent, res.getString(R.string.action_feedback_title))
    // The chooser is launched with NEW_TASK so the mail app opens in its own task.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}

/**
 * 从那个页面打开的五星好评弹窗
 * @param context Activity
 * @param flag Int 打开弹窗的页面
 * @return Dialog
 */
fun toggleRateUsDialog(
    context: Activity,
    flag: Int,
): Dialog {
    // The prompt text is formatted with the app name. flag is used only on the yes path, where it
    // goes to DialogSettingUtils. The no path logs its event, then chains a second
    // showEvaluateDialog. That dialog's accept button opens the text feedback dialog, and its
    // decline button uses the default empty listener, so declining ends the flow.
    val contentText =
        String.format(context.getString(R.string.enjoy_using_app), context.getString(R.string.app_name))
    return showEvaluateDialog(
        context, contentText, context.getString(R.string.yes_exclamation), context.getString(R.string.not_really),
        {
            DialogSettingUtils.toggleToMarketRateUsDialog(context, flag)
            StatisticsAgent.onFbEvent("五星好评弹窗点击yes")
        },
        {
            StatisticsAgent.onFbEvent("五星好评弹窗点击not ready")
            showEvaluateDialog(
                context, context.getString(R.string.would_you_mind_give_us_feedback),
                context.getString(
                    R.string.send_feedback
                ),
                context.getString(R.string.no_thanks),
                posListener = {
                    showEvaluateFeedBackDialog(
                        context,
                        context.getString(R.string.feedback_and_suggest),
                        context.getString(R.string.submit),
                        context.getString(R.string.not_now)
                    )
                }
            )
        }
    )
}
