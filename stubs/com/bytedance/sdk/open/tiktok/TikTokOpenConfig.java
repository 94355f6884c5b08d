/*
 * Stand-in for com.bytedance.sdk.open.tiktok.TikTokOpenConfig of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build: the app's client key.
 */
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {

    public String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
