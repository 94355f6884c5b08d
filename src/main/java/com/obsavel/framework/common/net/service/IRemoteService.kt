package com.obsavel.framework.common.net.service

import com.obsavel.framework.common.BuildConfig
import com.obsavel.framework.common.constant.ConfigServer

/**
 * Marker of the app's API services, which HttpMethod builds against [baseUrl].
 */
interface IRemoteService {
    companion object {
        private var customBaseUrl: String? = null

        /**
         * The API server's base URL: the release host, or the test host when
         * ConfigServer.isConnRelUrl is false. Setting it points every service built afterwards
         * at another server, such as a local one in runs and tests; null restores the default.
         */
        @JvmStatic
        var baseUrl: String
            get() = customBaseUrl
                ?: if (ConfigServer.isConnRelUrl) BuildConfig.BASE_REMOTE_GOL_URL else BuildConfig.BASE_REMOTE_DEV_URL
            set(value) {
                customBaseUrl = value
            }

        @JvmStatic
        fun resetBaseUrl() {
            customBaseUrl = null
        }
    }
}
