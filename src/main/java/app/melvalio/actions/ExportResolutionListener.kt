/*
 * Handles the resolution picked in the export dialog. It logs the choice, then gates 1080 behind a
 * one-time unlock, super-VIP status, a rewarded ad or the purchase screen. When the choice is
 * allowed, it starts VeExportActivity with the project, view size and resolution.
 */
package app.melvalio.actions

import android.content.Intent
import android.os.Bundle
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.MaterialControl
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.dialog.ResolutionDialog
import com.obsavel.inshow.edit.ui.MelvaLioActivity
import com.obsavel.inshow.edit.ui.export.VeExportActivity
import com.obsavel.lib_ad.adutils.DialogAdUtils

class ExportResolutionListener(val activity: MelvaLioActivity) : ResolutionDialog.ResolutionSelectListener {

    /**
     * Only 480, 720 and 1080 are put in the event bundle. Any other value logs an empty bundle and
     * still goes on to export.
     */
    override fun select(resolution: Int) {
        val param = Bundle()
        if (resolution == 480) {
            param.putInt("export_resolution", resolution)
        } else if (resolution == 720) {
            param.putInt("export_resolution", resolution)
        } else if (resolution == 1080) {
            param.putInt("export_resolution", resolution)
        }
        StatisticsAgent.onFbEvent("导出分辨率选择", param)
        if (resolution == 1080) {
            // A stored single unlock is spent here, so the next 1080 export is gated again.
            if (TellersAgent.INSTANCE.isUnlockFunc("ex1080p")) {
                TellersAgent.INSTANCE.setSingleFuncUnlockStatus("ex1080p", false)
            } else if (!VipPlayTools.isSuperVip()) {
                if (AdPref.getOtherExcitationPopStatus()) {
                    DialogAdUtils.toggleAdDialogVideo(activity, MaterialControl.materialId, "ex1080p")
                } else {
                    activity.routeTo("/settings/purchases", {
                        withString("type", "ex1080p")
                    })
                }
                // Non-VIP users without an unlock leave here, and the ad or purchase path does not
                // start the export.
                return
            }
        }

        activity.pausePlayback()
        activity.exportStarted = true

        // route to VeExportActivity
        val intent = Intent(activity, VeExportActivity::class.java)
        intent.putExtra("media_database", activity.mediaCollection)
        intent.putExtra("view_width", activity.glWidth)
        intent.putExtra("view_height", activity.glHeight)
        // The frame rate is fixed at 30 whatever the resolution.
        intent.putExtra("frame_rate", 30)
        intent.putExtra("template_resolution", resolution)
        activity.startActivity(intent)
    }
}
