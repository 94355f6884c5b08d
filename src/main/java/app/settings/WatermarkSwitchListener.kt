/*
 * Keeps the stored watermark preference in line with the switch, but only super VIP users may turn
 * the watermark off; other users are routed to purchases and nothing is saved.
 */
package app.settings

import android.widget.CompoundButton
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.inshow.settings.ui.settings.SettingsActivity

class WatermarkSwitchListener(val activity: SettingsActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.run {
            // Turning the switch on is always saved, whatever the VIP status.
            if (!isChecked && !VipPlayTools.isSuperVip()) {
                //去掉水印开关只针对VIP开放
                routeTo("/settings/purchases", VipRoute.INSTANCE)
            } else {
                VipPref.setWatermarkOpen(isChecked)
            }
        }
    }


}
