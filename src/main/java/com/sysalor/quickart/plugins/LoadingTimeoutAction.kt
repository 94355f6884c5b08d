/*
 * Waits ten seconds and, if the incentive ad is still loading while the dialog and host activity
 * are alive, turns loading off, clears the stored timeout job and shows the hp839 message. It
 * shares its Ref holders with RewardResultHandler, which cancels this wait when a result arrives
 * first.
 */
package com.sysalor.quickart.plugins

import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun PointsRuntimeBridge.showIncentiveAdLoadingTimeout(
    isLoading: BooleanRef,
    isDialogActive: BooleanRef,
    runtime: PointsRuntimeBridge,
    activity: FragmentActivity,
    loadingTimeoutJob: ObjectRef<Job?>,
    loadingProgress: ProgressBar,
    watchButton: TextView,
) {
    delay(10_000L)
    // If any of these checks fails, the load has already finished or the UI is gone, so the
    // timeout does nothing.
    if (!isLoading.element || !isDialogActive.element || !PointsRuntimeBridge.isHostAlive(activity)) return
    PointsRuntimeBridge.setLoading(isLoading, loadingProgress, watchButton, false)
    // Clearing the reference after firing means a later result handler finds no job to cancel.
    loadingTimeoutJob.element = null
    PointsRuntimeBridge.showMessage(
        isDialogActive,
        activity,
        activity.getString(R.string.hp839),
    )
}
