package home

import app.databinding.HomeFragmentBinding
import com.obsavel.lib_ad.listener.AdInterstitialListener

/**
 * The collect button's interstitial closed (or none was shown): show the collection, page 0.
 */
class HomeAdCallback(private val binding: HomeFragmentBinding) : AdInterstitialListener {

    override fun adClose(status: Boolean) {
        binding.viewPager.currentItem = 0
    }
}
