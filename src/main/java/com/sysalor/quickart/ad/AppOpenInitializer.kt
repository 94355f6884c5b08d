/*
 * Initializes the TikTok Open SDK through AndroidX App Startup, only when given an Application
 * context.
 */
package com.sysalor.quickart.ad

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig

class AppOpenInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (context is Application) {
            TikTokOpenApiFactory.init(TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"))
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // Empty list: no other initializer must run first.
        return mutableListOf()
    }
}
