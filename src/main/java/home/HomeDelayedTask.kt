package home

import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.MaterialListNativeAdHandle

/**
 * Work the home page puts off until it has settled. index 0 (3 s after start): load the home
 * page's ads (category interstitial, back-home interstitial, material-list native ads), unless the
 * page is already gone.
 */
class HomeDelayedTask(private val activity: HomeActivity, private val index: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (index) {
            0 -> {
                AdHandle.updateAd("home")
                AdHandle.updateAd("back_home")
                MaterialListNativeAdHandle.INSTANCE.onLoadAdHandle()
            }
        }
    }
}
