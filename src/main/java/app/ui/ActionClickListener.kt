/*
 * Routes a click to one of nine behaviours chosen by the constructor that built the listener. Each
 * constructor stores a fixed action code with its owner, and onClick switches on that code and
 * casts owner back to the matching type, so code and owner type must stay paired. The behaviours
 * are dismissing a dialog, going back, ending an editor screen, retrying an export, or opening the
 * store's subscription page.
 */
package app.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.rateusutils.DialogSettingUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.core.base.BaseActivity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import com.obsavel.inshow.creator.ui.preparation.ProductionPreparationActivity
import com.obsavel.inshow.edit.ui.EditorPhotoActivity
import com.obsavel.inshow.edit.ui.export.VeExportActivity
import com.obsavel.inshow.home.ui.search.SearchActivity
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class ActionClickListener : View.OnClickListener {
    // 由构造函数决定的点击操作类型, 对应 owner 的类型
    val action: Int
    /**
     * Typed as Any so one field can hold every owner kind; the branch for action recovers the real
     * type by casting.
     */
    val owner: Any

    /**
     * Kotlin picks the most specific overload at compile time, so an owner whose static type
     * matches a narrower constructor below gets that code instead of 3.
     */
    constructor(owner: BaseActivity<*, *>) {
        action = 3
        this.owner = owner
    }

    constructor(owner: MaterialDetailActivity) {
        action = 4
        this.owner = owner
    }

    constructor(owner: ProductionPreparationActivity) {
        action = 5
        this.owner = owner
    }

    constructor(owner: EditorPhotoActivity) {
        action = 6
        this.owner = owner
    }

    constructor(owner: VeExportActivity) {
        action = 7
        this.owner = owner
    }

    constructor(owner: SearchActivity) {
        action = 8
        this.owner = owner
    }

    constructor(owner: PurchasesActivity) {
        action = 9
        this.owner = owner
    }

    constructor(owner: MaterialDialog) {
        action = 2
        this.owner = owner
    }

    constructor(owner: Ref.ObjectRef<Dialog?>) {
        action = 1
        this.owner = owner
    }

    override fun onClick(v: View?) {
        // Only codes 1 to 9 are ever assigned and action is read-only, so else is reached only for
        // code 9.
        when (action) {
            1 -> {
                // The holder itself is passed rather than its current element, so a null or
                // replaced Dialog inside it is left to scheduleDismiss.
                @Suppress("UNCHECKED_CAST")
                DialogSettingUtils.scheduleDismiss(owner as Ref.ObjectRef<Dialog?>, v)
            }
            2 -> {
                (owner as MaterialDialog).dismiss()
            }
            3 -> {
                (owner as BaseActivity<*, *>).onBackPressed()
            }
            4 -> {
                (owner as MaterialDetailActivity).onBackPressed()
            }
            5 -> {
                (owner as ProductionPreparationActivity).onBackPressed()
            }
            6 -> {
                (owner as EditorPhotoActivity).finishWithResult(true)
            }
            7 -> {
                val activity = owner as VeExportActivity
                // 向fb发送统计事件
                StatisticsAgent.onFbEvent("\u5bfc\u51fa\u8fc7\u7a0b\u70b9\u51fb\u91cd\u8bd5_\u5361\u70b9\u6a21\u677f")
                // Error views are hidden and progress views shown before startExport, so the
                // screen leaves its error state before the new attempt begins.
                activity.binding.llExportError.visibility = View.GONE
                activity.binding.btnRetry.visibility = View.GONE
                activity.binding.progressLayer.visibility = View.VISIBLE
                activity.binding.acContainer.visibility = View.VISIBLE
                activity.startExport()
            }
            8 -> {
                (owner as SearchActivity).onBackPressed()
            }
            else -> {
                val activity = owner as PurchasesActivity
                val intent = Intent(Intent.ACTION_VIEW)
                // A super VIP gets paySku and the app package filled into the two %s slots, in
                // that order; anyone else gets the general subscriptions page, and each path logs
                // its own event first.
                val url = if (VipPlayTools.isSuperVip()) {
                    StatisticsAgent.onFbEvent("\u53d6\u6d88\u8ba2\u9605_\u53d6\u6d88\u8ba2\u9605_GP\u8ba2\u9605_VIP")
                    String.format(
                        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s", VipPref.INSTANCE.paySku,
                        activity.applicationContext.packageName
                    )
                } else {
                    StatisticsAgent.onFbEvent("\u53d6\u6d88\u8ba2\u9605_\u53d6\u6d88\u8ba2\u9605_GP\u8ba2\u9605_\u975eVIP")
                    "https://play.google.com/store/account/subscriptions"
                }
                // The chosen URL goes into an ACTION_VIEW intent started from the purchases
                // activity, so the system picks the handler.
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }
        }
    }
}
