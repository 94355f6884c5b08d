package home

import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.handle.MaterialListNativeAdHandle
import com.obsavel.lib_ad.net.AdTrafficControl

/**
 * Work the home page puts off until it has settled. index 0 (3 s after start): load the app's ads
 * as the server's switches allow (AdTrafficControl.onInitAd: app-open, pro-privilege rewarded,
 * home and back-home interstitials) and the material-list native ads, unless the page is already
 * gone.
 */
class HomeDelayedTask(private val activity: HomeActivity, private val index: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (index) {
            0 -> {
                AdTrafficControl.onInitAd()
                MaterialListNativeAdHandle.INSTANCE.onLoadAdHandle()
            }
        }
    }
}
