/*
 * Once the interstitial closes, whatever the result, opens search with the first pip type's id, or
 * 0 when that list is null or empty.
 */
package home

import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.listener.AdInterstitialListener

class SearchAdListener(private val activity: HomeActivity) : AdInterstitialListener {
    override fun adClose(result: Boolean) {
        activity.apply {
            routeTo("/home//search", {
                withInt("key_pip_tag_id", viewModel.pipTypes.value?.firstOrNull()?.id ?: 0)
            })
        }
    }
}
