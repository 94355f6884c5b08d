/*
 * Stand-in for com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build. create() gives null until init()
 * has stored a config, as the real factory does.
 */
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public final class TikTokOpenApiFactory {

    private static TikTokOpenConfig sConfig;

    private TikTokOpenApiFactory() {
    }

    public static boolean init(TikTokOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
            return false;
        }
        sConfig = config;
        return true;
    }

    public static TikTokOpenApi create(Activity activity) {
        if (sConfig == null) {
            return null;
        }
        return new TikTokOpenApi.Impl(activity, sConfig.clientKey);
    }
}
