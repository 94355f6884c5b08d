/*
 * Reacts to the storage permission check: when permission is granted it hands HomeAdControl a
 * listener that opens the studio, and when it is refused it does nothing.
 */
package home

import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.storage.PermissionListener
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl
import com.obsavel.lib_ad.listener.AdInterstitialListener

class StoragePermissionCallback(private val activity: HomeActivity) : PermissionListener {
    override fun allow() {
        HomeAdControl.isAdmobShow(activity, object : AdInterstitialListener {
            override fun adClose(result: Boolean) {
                // The studio opens on adClose whatever the result flag says.
                activity.routeTo("/melvalio/studio")
            }
        })
    }

    override fun refuse() {
    }
}
