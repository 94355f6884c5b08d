/*
 * Handles taps on settings rows, with the constructor's actionId picking the action: a hidden
 * multi-tap test dialog, routes to purchases or web pages, a resolution picker, subscription
 * management, or a rate-us dialog. Each branch runs inside the owning SettingsActivity, whose
 * mTestHits array it reads and replaces. Subscription management reads a remote config flag at tap
 * time to choose between the Play Store page and the in-app purchases screen.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.ResolutionPref
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.test.TestDialogUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.Tools
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.dialog.rateus.toggleRateUsDialog
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity
import com.obsavel.inshow.settings.ui.settings.SettingsActivity
import com.obsavel.lib_ad.R

/**
 * One instance is bound per row and actionId is fixed at construction, so any id outside 0 to 5
 * falls to the rate-us branch.
 */
class SettingsClickListener(val activity: SettingsActivity, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                activity.run {
                    // Several taps within 500 ms open the test dialog
                    System.arraycopy(mTestHits, 1, mTestHits, 0, mTestHits.size - 1)
                    // mTestHits is a sliding window of the latest taps, with the newest at the end.
                    // The dialog opens only when the oldest kept tap is within 500 ms, so every
                    // slot must be filled in that time.
                    mTestHits[mTestHits.size - 1] = SystemClock.uptimeMillis()
                    // With four slots, four taps where the first and last are at most 500 ms apart
                    // trigger it; older taps shift out, so slow tapping never adds up.
                    if (mTestHits[0] >= SystemClock.uptimeMillis() - 500) {
                        TestDialogUtils.showTestDialog(this)
                        // A fresh zeroed array replaces the window so the taps that just opened
                        // the dialog cannot trigger it again; its length sets how many taps the
                        // next opening needs, three on debuggable builds and four otherwise.
                        if (Tools.isApkDebuggable()) {
                            mTestHits = LongArray(3)
                        } else {
                            mTestHits = LongArray(4)
                        }
                    }
                }
            }
            1 -> {
                activity.run {
                    routeTo("/settings/purchases", VipRoute.INSTANCE)
                }
            }
            2 -> {
                activity.run {
                    MaterialDialog(this).show {
                        title(R.string.video_resolution)
                        listItemsSingleChoice(
                            com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.array.my_resolution_array,
                            initialSelection = ResolutionPref.getResolution()
                                .run {
                                    // Maps the stored resolution to a list index: 720 preselects
                                    // index 1, 480 index 2, and any other value, such as 1080,
                                    // falls back to index 0.
                                    when (this) {
                                        480 -> 2
                                        720 -> 1
                                        else -> 0
                                    }
                                }, selection = ResolutionDialogAction(activity))
                    }
                }
            }
            3 -> {
                activity.run {
                    routeTo("/settings/web", PrivacyPolicyRoute(this))
                }
            }
            4 -> {
                activity.run {
                    // The label is needed because inside activity.run a plain this is the
                    // activity, while onClickSubscriptionManage is a private member of the
                    // listener.
                    this@SettingsClickListener.onClickSubscriptionManage(this)
                }
            }
            5 -> {
                activity.run {
                    routeTo("/settings/web", UserAgreementRoute(this))
                }
            }

            else -> activity.run {
                // The dialog appears only when the stored status is exactly 1; a null or any other
                // value leaves the tap with no effect.
                AdPref.getPariseStatus()?.takeIf { it == 1 }?.run { toggleRateUsDialog(activity, 0) }
            }
        }
    }

    /**
     * 进入订阅管理
     *
     */
    private fun onClickSubscriptionManage(activity: Activity) {
        StatisticsAgent.onFbEvent("设置_订阅管理")
        // 如果开启了订阅管理开关，进入Google play订阅管理界面
        // 如果关闭了订阅管理开关，进到应用内订阅管理界面
        if (FirebaseRemoteConfig.getInstance()
                .getBoolean("subscription_manage_switch")
        ) {

            // Super VIP users get a link naming their stored SKU and this app's package name, so
            // Play can open that one subscription; others get the general subscriptions list.
            if (VipPlayTools.isSuperVip()) {
                StatisticsAgent.onFbEvent("设置_订阅管理_GP订阅_VIP")
                val url = String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    VipPref.INSTANCE.googleSkuInfo,
                    activity.applicationContext.packageName
                )
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                })
            } else {
                StatisticsAgent.onFbEvent("设置_订阅管理_GP订阅_非VIP")
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/account/subscriptions")
                })
            }
        } else {
            // With the remote flag off, the in-app purchases screen opens with is_from_subscribe
            // set to true.
            activity.startActivity(Intent().apply {
                setClass(activity, PurchasesActivity::class.java)
                putExtra("is_from_subscribe", true)
            })
        }
    }
}
