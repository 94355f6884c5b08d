/*
 * Opens the settings page when the interstitial closes, ignoring the result flag.
 */
package home

import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.listener.AdInterstitialListener

class SettingsAdListener(private val activity: HomeActivity) : AdInterstitialListener {
    override fun adClose(result: Boolean) {
        activity.routeTo("/settings/settings")
    }
}
