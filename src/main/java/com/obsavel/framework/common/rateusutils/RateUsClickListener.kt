/*
 * Builds a View.OnClickListener from a three-argument lambda, with one secondary constructor per
 * click site. Each secondary constructor passes its two arguments to the primary constructor as
 * viewObj and obj. It also wraps them in a lambda that ignores the first two lambda arguments and
 * uses the captured constructor parameters instead. On a click, onClick hands the stored pair and
 * the clicked view to that lambda. The actions range from analytics events plus sharing or routing
 * to ad checks, hiding a view and closing a dialog.
 */
package com.obsavel.framework.common.rateusutils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.CustomDialog
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.inshow.edit.ui.adapter.ExportResultAdapter
import com.obsavel.inshow.home.ui.browser.BrowserActivity
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.lib_ad.adutils.DialogAdUtils
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl
import app.databinding.HomeFragmentBinding
import app.share2.ShareTarget
import home.HomeAdCallback
import app.binding.AwemeSdkConfig
import media.MediaType
import app.share.ShareData
import app.share.ShareHelper as ShareSender
import kotlin.jvm.internal.Ref

/**
 * 标准化的 view click listener
 * 支持添加带参数的函数
 */
public class RateUsClickListener private constructor(
    private val listener: (Any, Any, View?) -> Unit,
    private val viewObj: Any,
    private val obj: Any,
) : View.OnClickListener {
    /**
     * The stored viewObj and obj are passed through, but none of the shown lambdas reads them;
     * only the first and last lambdas name the view argument.
     */
    override fun onClick(v: View?) {
        listener(viewObj, obj, v)
    }
    /**
     * Passes the dialog holder, the activity and the clicked view to
     * DialogSettingUtils.scheduleMarketOpen.
     */
    constructor(
        v: Ref.ObjectRef<Dialog?>,
        obj: Activity,
    ) : this({ _, _, view: View? ->
        DialogSettingUtils.scheduleMarketOpen(v, obj, view)
    }, v, obj,)
    //Export Result Page Share
    constructor(
        v: ShareTarget,
        obj: ExportResultAdapter,
    ) : this({ _, _, _ ->
        try {
            val bundle = Bundle()
            // The channel parameter falls back to the literal label when the target has no
            // appTarget or that has no platform.
            bundle.putString("渠道",v.appTarget?.platform?.mContentType ?: "更多")
            StatisticsAgent.onFbEvent("导出结果页点击分享",bundle)
            // TIKTOK skips ShareData and uses shareToAweme, and only when the adapter's context is
            // an Activity; otherwise the click does nothing.
            if(v != ShareTarget.TIKTOK){
                // shareResult is null when appTarget is null or when share itself returns null.
                val shareResult: Int? = v.appTarget?.let { appTarget ->
                    val shareData = ShareData()
                    shareData.title = "title"
                    shareData.text = "#Waazy"
                    shareData.subject = "Subject"

                    shareData.resType = MediaType.VIDEO
                    // The adapter's title is used as the shared video's file path.
                    shareData.filePath = obj.title
                    shareData.target = appTarget.platform
                    shareData.chooserEnabled = true
                    val sender = ShareSender()
                    sender.shareData = shareData
                    sender.share(obj.context)
                }
                // Fall back to the system share sheet when no share was started
                if (shareResult == null) {
                    obj.shareMore(obj.title)
                }
            }else{
                if (obj.context is Activity) {
                    obj.shareToAweme(obj.context as Activity, obj.title)
                }
            }
        } catch (e: Exception) {
            // Sharing errors are ignored
        }

    }, v, obj,)

    //Banner jump to Built-in link
    constructor(v: String, obj: BrowserActivity) : this({ _, _, _ ->
        StatisticsAgent.onFbEvent("点击banner跳转内链后点击试一试")
        // For example "a_b_c_d" splits into four parts, and "a" is sent as actionType; any other
        // part count routes nowhere.
        val list=v.split("_")
        val type=list.first()
        if(list.size==4){
            obj.routeTo("/creator//material/detail", withExtras = {
                withString("actionType", type)
            })
        }
    }, v, obj,)

    //Hide the home card
    constructor(v: AwemeSdkConfig, obj: HomeActivity) : this({ _, _, _ ->
        v.root.visibility = View.INVISIBLE
        obj.pendingShow = true
    }, v, obj,)


    //Home page favorites click
    constructor(v: HomeActivity, obj: HomeFragmentBinding) : this({ _, _, _ ->
        StatisticsAgent.onFbEvent("首页点击收藏", Bundle())
        // Logs the favorites event, then asks HomeAdControl about the ad with a callback built
        // from the home binding.
        HomeAdControl.isAdmobShow(v, HomeAdCallback(obj))
    }, v, obj,)

    /**
     * Calls the DialogAdUtils extension onCloseClick on the activity for this dialog.
     */
    constructor(v: CustomDialog, obj: ComponentActivity) : this({ _, _, view: View? ->
        with(DialogAdUtils) { obj.onCloseClick(v) }
    }, v, obj,)
}
