/*
 * Acts as the route hook for the terms link: it adds the localized privacy title and the privacy
 * page URL to the postcard before navigation.
 */
package com.obsavel.inshow.settings.ui.purchases

import com.alibaba.android.arouter.facade.Postcard
import com.obsavel.lib_ad.R

class WebRouteConfigurator(val activity: PurchasesActivity) : (Postcard) -> Unit {

override fun invoke(postcard: Postcard) {
        postcard.withString(
            "web_title",
            activity.resources.getString(R.string.setting_terms_privacy_info)
        ).withString("web_url", "https://docs.example/privacy/Privacy_Policy_en.html")
    }

}
