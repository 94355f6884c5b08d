/*
 * Handles home-screen taps, choosing the destination by the action code fixed at construction: 0
 * and 1 both open purchases, 2 logs an event and hands HomeAdControl a listener that opens
 * settings, 3 logs an event and checks storage permission, and any other code logs a search event
 * and hands HomeAdControl a listener that opens search.
 */
package home

import android.os.Bundle
import android.view.View
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.storage.StoragePermissionUtils
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl

class HomeClickListener(private val activity: HomeActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 ->
                // Purchases page.
                activity.routeTo("/settings/purchases")

            1 ->
                // Purchases page.
                activity.routeTo("/settings/purchases")

            2 -> activity.apply {
                StatisticsAgent.onFbEvent("首页点击设置", Bundle())
                HomeAdControl.isAdmobShow(this, SettingsAdListener(this))
            }

            3 -> activity.apply {
                StatisticsAgent.onFbEvent("首页点击工作室", Bundle())
                // The studio route is reached only through StoragePermissionCallback.allow.
                StoragePermissionUtils.checkStoragePermission(this, StoragePermissionCallback(this), 0)
            }

            else -> activity.apply {
                StatisticsAgent.onFbEvent("首页点击搜索", Bundle())
                HomeAdControl.isAdmobShow(this, SearchAdListener(this))
            }
        }
    }
}
