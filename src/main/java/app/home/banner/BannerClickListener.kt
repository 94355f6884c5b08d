/*
 * Handles taps on banner pages, accepting at most one tap per second. Each accepted tap logs an
 * OPER_BANNER_CLICK event with its position, then acts on the tapped AdvertEntity by its type.
 * Type 3 opens its URL, 5 selects a tab or routes to material detail, and 6 launches
 * BannerClickCoroutine on IO; other types do nothing.
 */
package app.home.banner

import android.os.Bundle
import android.view.View
import com.stx.xhb.androidx.XBanner
import com.obsavel.framework.common.data.entity.PipTypeEntity
import com.obsavel.framework.common.ext.openBrowser
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.inshow.home.data.entity.AdvertEntity
import home.BannerClickCoroutine
import home.BannerItemClickListener
import home.MaterialDetailRouteExtras
import kd.v
import zd.n

/**
 * The cast in onClick requires each instance to be an XBanner.e_2.a at runtime; any other subclass
 * fails with ClassCastException.
 */
abstract class BannerClickListener : View.OnClickListener {

    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Strictly more than 1000 ms must pass since the last accepted tap: after a tap at t, one
        // at t+1000 is ignored and one at t+1001 is taken. Ignored taps don't move the window.
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis
            // The banner page's click listener is the only subclass
            val pageListener = this as XBanner.e_2.a
            val banner = pageListener.`this$1`.`this$0`
            if (banner.f0) {
                banner.e(pageListener.`val$f`, true)
            }
            val itemClickListener = banner.h
            val item = banner.o[pageListener.`val$f`]
            // The same index selects the tapped item and is logged as the banner position.
            val position = pageListener.`val$f`
            val activity = (itemClickListener as BannerItemClickListener).activity
            val bundle = Bundle()
            bundle.putInt("banner\u4f4d\u7f6e", position)
            StatisticsAgent.onFbEvent("OPER_BANNER_CLICK", bundle)
            val entity = item as AdvertEntity
            when (entity.type) {
                3 -> {
                    val advertUrl = entity.advertUrl
                    if (advertUrl != null) {
                        activity.openBrowser(advertUrl)
                    }
                }
                5 -> {
                    val advertActivity = entity.advertActivity
                    if (advertActivity != null) {
                        // The number of parts picks the action: three parts select a matching tab,
                        // four route to material detail with targetId, and any other count does
                        // nothing.
                        val parts = advertActivity.split("_")
                        val targetId = parts.v()
                        when (parts.size) {
                            3 -> {
                                val pipTypes: List<PipTypeEntity>? = activity.viewModel.pipTypeList.value
                                if (pipTypes != null) {
                                    for (index in pipTypes.indices) {
                                        if (pipTypes[index].id == targetId?.n()) {
                                            activity.binding.tabLayout.l(index)
                                            // The view pager item is one past the matching tab
                                            // index; for example, tab 2 shows page 3.
                                            activity.binding.viewPager.currentItem = index + 1
                                        }
                                    }
                                }
                            }
                            4 -> activity.routeTo("/creator//material/detail", MaterialDetailRouteExtras(targetId))
                        }
                    }
                }
                6 -> activity.launchOnIO(BannerClickCoroutine(entity, activity, null))
            }
        }
    }

}
