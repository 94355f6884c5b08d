/*
 * Dispatches editor button clicks on the mode given at construction. Mode 0 opens the export
 * resolution dialog, and mode 1 offers watermark removal through an ad or the purchase screen.
 * Every other mode returns the motion layout to its start state.
 */
package app.melvalio.actions

import android.os.Bundle
import android.view.View
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.ResolutionPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.ClickCheckUtils
import com.obsavel.framework.common.utils.MaterialControl
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.widget.dialog.ResolutionDialog
import com.obsavel.inshow.edit.ui.MelvaLioActivity
import com.obsavel.lib_ad.adutils.DialogAdUtils

class MelvaLioClickListener(val activity: MelvaLioActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // ResolutionDialog
                if (!ClickCheckUtils.isInvalidClick()) {
                    val param = Bundle()
                    StatisticsAgent.onFbEvent("视频编辑页面点击导出按钮", param)
                    ResolutionDialog.INSTANCE.showDialog(activity, ResolutionPref.getResolution(), ExportResolutionListener(activity))
                }
            }
            1 -> {
                val editorView = activity.playerView
                // Playback is paused only when a player view exists and is currently playing.
                if (editorView != null && editorView.isPlaying()) {
                    activity.pausePlayback()
                }
                val param = Bundle()
                StatisticsAgent.onFbEvent("视频编辑页面点击去水印", param)
                if (AdPref.getOtherExcitationPopStatus()) {
                    DialogAdUtils.toggleAdDialogVideo(activity, MaterialControl.materialId, "watermaker")
                } else {
                    activity.routeTo("/settings/purchases", WatermarkRouteAction.INSTANCE)
                }
            }
            // modes 2 and 3 collapse the motion layout back to its start state
            2 -> {
                MelvaLioActivity.getEditBinding(activity).rootLayout.transitionToStart()
            }
            else -> {
                MelvaLioActivity.getEditBinding(activity).rootLayout.transitionToStart()
            }
        }
    }
}
