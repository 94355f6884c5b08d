package ads

import config.AppConfig

/** Whether the app shows no ads: a paid user sees none. */
object AdStatus {
    val adsDisabled: Boolean get() = AppConfig.isVip
}
