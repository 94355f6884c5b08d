/*
 * Receives the outcome of an incentive ad as a callback and settles the loading dialog. It first
 * cancels the shared timeout job and turns loading off. Only a result of exactly true starts a
 * coroutine on the activity's lifecycle scope. That coroutine reports the task through
 * IncentiveAdRewardHandler and then shows hp838 and dismisses the dialog, or shows hp839 on
 * failure.
 */
package com.sysalor.quickart.plugins

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.sysalor.points.api.PointsApi
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing (Any?) -> Unit lets an instance be passed directly wherever a result callback is
 * expected.
 */
internal class RewardResultHandler(
    private val runtime: PointsRuntimeBridge,
    private val loadingTimeoutJob: ObjectRef<Job?>,
    private val isDialogActive: BooleanRef,
    private val activity: FragmentActivity,
    private val isLoading: BooleanRef,
    private val loadingProgress: ProgressBar,
    private val watchButton: TextView,
    private val incentiveTaskId: String,
    private val onRewardEarned: (() -> Unit)?,
    private val dialog: Dialog,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A null job means the timeout already fired or was never stored; runCatching keeps a
        // failing cancel from blocking the steps that follow.
        runCatching { loadingTimeoutJob.element?.cancel() }
        loadingTimeoutJob.element = null
        if (!isDialogActive.element || !PointsRuntimeBridge.isHostAlive(activity)) return
        PointsRuntimeBridge.setLoading(isLoading, loadingProgress, watchButton, false)

        // Only Boolean true counts as success; null, false, or any other value such as the string
        // "true" leads to the failure message.
        if (result != true) {
            PointsRuntimeBridge.showMessage(isDialogActive, activity, activity.getString(R.string.hp839))
            return
        }

        // This runCatching catches only errors thrown while launching; an exception inside the
        // coroutine body is not rethrown here.
        val callbackResult =
            runCatching {
                val incentiveLifecycleScope = activity.lifecycleScope
                incentiveLifecycleScope.launch {
                    val isRewardReported =
                        IncentiveAdRewardHandler.handle(
                            taskId = incentiveTaskId,
                            reportReward = { taskId -> withContext(Dispatchers.IO) { PointsApi.reportTask(taskId) } },
                            onReportSuccess = { PointsRuntimeBridge.rewardReportCount++ },
                            unlockContent = { runCatching { PluginRegistry.notifyRewardGranted() } },
                            onRewardEarned = { runCatching { onRewardEarned?.invoke() } },
                        )
                    // The check is repeated after the report, because the suspension may outlast
                    // the dialog or the activity.
                    if (!isDialogActive.element || !PointsRuntimeBridge.isHostAlive(activity)) return@launch
                    if (!isRewardReported) {
                        PointsRuntimeBridge.showMessage(
                            isDialogActive,
                            activity,
                            activity.getString(R.string.hp839),
                        )
                        return@launch
                    }

                    PointsRuntimeBridge.showMessage(
                        isDialogActive,
                        activity,
                        activity.getString(R.string.hp838),
                    )
                    // The dialog is dismissed only after the success message, and never on a
                    // failed report.
                    PointsRuntimeBridge.dismissDialog(dialog)
                }
            }
        // If the coroutine could not be started, loading is turned off again and the failure
        // message is shown.
        if (callbackResult.isFailure) {
            PointsRuntimeBridge.setLoading(isLoading, loadingProgress, watchButton, false)
            PointsRuntimeBridge.showMessage(isDialogActive, activity, activity.getString(R.string.hp839))
        }
    }
}
