/*
 * Routes a tapped banner advert to the browser page with its URL and the whole advert as JSON;
 * only the navigation switches to the main context.
 */
package home

import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.GsonUtils
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.home.data.entity.AdvertEntity
import com.obsavel.inshow.home.ui.home.HomeActivity

suspend fun bannerClick(activity: HomeActivity, advertEntity: AdvertEntity) {
    val json = GsonUtils.toJson(advertEntity)

    withMainContext {
        activity.routeTo("/home//browser", {
            withString("web_url", advertEntity.advertUrl)
            withString("web_extras", json)
        })
    }
}
