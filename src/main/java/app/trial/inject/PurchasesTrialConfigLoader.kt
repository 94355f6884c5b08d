/*
 * Applies the cached subscription country config to the trial screen's view model. The stored JSON
 * is parsed with Gson off the main thread. On the main context it picks a promotion SKU in the
 * order year, month, week, else a fixed fallback, and sets the matching cycle label resource. The
 * chosen SKU then sets trialState, skuId and priceLabel, and it triggers a SKU list load.
 */
package app.trial.inject

import app.coroutine2.SubscribeSkuList
import app.remote2.SubscribeConfigResponse
import com.obsavel.framework.common.mmkv.SkuIdsPref
import com.obsavel.framework.common.utils.GsonUtils
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel
import com.obsavel.lib_ad.R
import com.obsavel.libenjoypay.billing.EnjoyBilling

class PurchasesTrialConfigLoader(private val viewModel: PurchasesTrialViewModel) {
    suspend fun loadCachedConfig() {
        val config = SkuIdsPref.getSubscribeCountryConfig()

        // A null parse result makes the ?.run below skip every view model update.
        val subscribeConfigResponse = GsonUtils.gsonNoNulls.fromJson(config, SubscribeConfigResponse::class.java)
        withMainContext {
            subscribeConfigResponse?.run {
                // For example, if newuserPromotionYear is blank and newuserPromotionMonth is
                // "a_3", the month SKU is chosen and the cycle label becomes R.string.month.
                val sku = when {
                    !newuserPromotionYear.isNullOrBlank() -> {
                        viewModel.monthlyCycleRes.value = R.string.year
                        newuserPromotionYear
                    }
                    !newuserPromotionMonth.isNullOrBlank() -> {
                        viewModel.monthlyCycleRes.value = R.string.month
                        newuserPromotionMonth
                    }
                    !newuserPromotionWeek.isNullOrBlank() -> {
                        viewModel.monthlyCycleRes.value = R.string.week
                        newuserPromotionWeek
                    }
                    else -> {
                        viewModel.monthlyCycleRes.value = R.string.month
                        "inshow.month.5.99_3"
                    }
                }
                // A SKU ending in "_3", such as the fallback, gives 0, and any other SKU gives 4.
                viewModel.trialState.value = when {
                    sku != null && (sku.endsWith("_3")) -> 0
                    else -> 4
                }
                sku?.run {
                    viewModel.skuId.value = this

                    SubscribeSkuList.accessor.instance.loadSkuIds()

                    // When no price is returned, priceLabel keeps its previous value.
                    EnjoyBilling.getSkuDetailsPrice(this)?.run {
                        viewModel.priceLabel.value = this
                    }
                }
            }
        }
    }
}
