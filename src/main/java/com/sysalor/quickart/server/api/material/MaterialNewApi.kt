package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import config.AppConfig
import java.util.Locale

/** The material server's client; its calls are the extensions beside it. */
class MaterialNewApi {
    /** What every material request carries: the app, its version and the user's language. */
    fun baseParams(): MutableMap<String, Any?> = mutableMapOf(
        "osType" to "1",
        "pkgName" to AppConfig.context().packageName,
        "versionName" to AppConfig.getVersionName(),
        "lang" to Locale.getDefault().language,
        "uuId" to AppUtils.getSessionId(),
    )
}
