/*
 * Restores the purchase screen's plan choice from a cached subscription config. The JSON string
 * from SkuIdsPref is parsed with Gson. Then, on the main context, PurchasesViewModel gets one plan
 * as primary (true) and at most one more as secondary (false).
 */
package app.coroutines

import app.remote2.SubscribeConfigResponse
import com.obsavel.framework.common.mmkv.SkuIdsPref
import com.obsavel.framework.common.utils.GsonUtils
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel

class LoadCachedConfigCoroutine(private val model: PurchasesViewModel) {
    suspend fun run() {
        // Gson's fromJson returns null for a null or empty string, so a missing cache stops at the
        // null check below.
        val readCache = SkuIdsPref.getSubscribeCountryConfig()
        val config = GsonUtils.gsonNoNulls.fromJson(readCache, SubscribeConfigResponse::class.java)

        withMainContext {
            if (config == null) return@withMainContext

            // 方案设置
            var hasLoadYear = false
            var hasLoadMonth = false
            var hasLoadWeek = false
            // guideType picks the primary plan: 0 is yearly, 1 is weekly, 2 is monthly, and
            // anything else is yearly.
            when (config.guideType) {
                "0" -> {
                    hasLoadYear = true
                    model.setYearlyPlan(config, true)
                }
                "1" -> {
                    hasLoadWeek = true
                    model.setWeeklyPlan(config, true)
                }
                "2" -> {
                    hasLoadMonth = true
                    model.setMonthlyPlan(config, true)
                }
                else -> {
                    hasLoadYear = true
                    model.setYearlyPlan(config, true)
                }
            }
            // 根据配置信息是否为空 决定是否请求
            if (hasLoadYear && (config.ordinaryMonth.isNullOrBlank().and(config.ordinaryWeek.isNullOrBlank()))) {
                model.setMonthlyPlan(config, false)
                return@withMainContext
            }
            // 根据配置信息是否为空 决定是否请求
            if (!hasLoadYear && !config.ordinaryYear.isNullOrBlank()) {
                model.setYearlyPlan(config, false)
                return@withMainContext
            }
            if (!hasLoadMonth && !config.ordinaryMonth.isNullOrBlank()) {
                model.setMonthlyPlan(config, false)
                return@withMainContext
            }
            if (!hasLoadWeek && !config.ordinaryWeek.isNullOrBlank()) {
                model.setWeeklyPlan(config, false)
                return@withMainContext
            }
        }
    }
}
