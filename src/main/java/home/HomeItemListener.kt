/*
 * Serves as both the banner's click listener and its picture loader; neither method reads index.
 * Every tap is logged before the model is checked, so taps on models that are not AdvertEntity are
 * still counted. Other advert types, and activity strings with other part counts, do nothing.
 */
package home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.databinding.HomeFragmentBinding
import app.router.MaterialIdRoute
import com.bumptech.glide.Glide
import com.obsavel.framework.common.ext.openBrowser
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.inshow.home.data.entity.AdvertEntity
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.stx.xhb.androidx.XBanner

/**
 * The home top banner. index 0: a banner was tapped; type 3 opens its link in the browser, type 5
 * selects a category ("a_b_id") or opens a material ("a_b_c_id"), type 6 opens the in-app browser.
 * index 1: loads a banner's picture into its view.
 */
class HomeItemListener(private val activity: HomeActivity, private val index: Int) :
    XBanner.OnItemClickListener, XBanner.XBannerAdapter {

    override fun onItemClick(banner: XBanner, model: Any?, view: View?, position: Int) {
        val bundle = Bundle()
        // The statistics bundle carries the tapped banner's position under this key.
        bundle.putInt("banner位置", position)
        StatisticsAgent.onFbEvent("OPER_BANNER_CLICK", bundle)
        val entity = model as? AdvertEntity ?: return
        when (entity.type) {
            3 -> entity.advertUrl?.let { activity.openBrowser(it) }
            5 -> {
                // Splitting on underscores turns "a_b_id" into 3 parts and "a_b_c_id" into 4, with
                // the id last in both. A null advertActivity ends the click.
                val parts = entity.advertActivity?.split("_") ?: return
                val targetId = parts.lastOrNull()
                when (parts.size) {
                    3 -> {
                        // If the categories have not loaded yet, the click does nothing.
                        val pipTypes = activity.viewModel.pipTypes.value ?: return
                        val binding = activity.binding as HomeFragmentBinding
                        for (i in pipTypes.indices) {
                            // The id is compared as an Int, so a non-numeric id matches nothing.
                            // The loop never breaks, so with duplicate ids the last match wins.
                            // Page i + 1 is used because page 0 is the collection.
                            if (pipTypes[i].id == targetId?.toIntOrNull()) {
                                binding.tabLayout.setCurrentItem(i, false)
                                binding.viewPager.currentItem = i + 1
                            }
                        }
                    }
                    // targetId, which may be null, reaches the detail route through
                    // MaterialIdRoute.
                    4 -> activity.routeTo("/creator//material/detail", { MaterialIdRoute(targetId).invoke(this) })
                }
            }
            // bannerClick is handed to launchOnIO together with the activity and the tapped
            // entity.
            6 -> activity.launchOnIO { bannerClick(activity, entity) }
        }
    }

    override fun loadBanner(banner: XBanner, model: Any?, view: View, position: Int) {
        // Models that are not AdvertEntity leave the view untouched.
        val entity = model as? AdvertEntity ?: return
        // The view is cast to ImageView, so the banner's item view must be an ImageView or this
        // throws ClassCastException.
        Glide.with(activity).load(entity.picUrl).into(view as ImageView)
    }
}
