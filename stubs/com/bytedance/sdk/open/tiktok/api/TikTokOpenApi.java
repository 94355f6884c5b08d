/*
 * Stand-in for com.bytedance.sdk.open.tiktok.api.TikTokOpenApi of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build. handleIntent reads a result
 * that the TikTok app sends back in the intent extras: "_bytedance_params_type" (4 = share),
 * "_bytedance_params_error_code", "_bytedance_params_error_msg",
 * "_aweme_open_sdk_params_sub_error_code" and "_bytedance_params_extra". An intent without a
 * known type goes to onErrorIntent.
 */
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.share.Share;

public interface TikTokOpenApi {

    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);

    final class Impl implements TikTokOpenApi {
        private final Activity activity;
        private final String clientKey;

        public Impl(Activity activity, String clientKey) {
            this.activity = activity;
            this.clientKey = clientKey;
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
            if (eventHandler == null) return false;
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null) {
                eventHandler.onErrorIntent(intent);
                return false;
            }
            int type = extras.getInt("_bytedance_params_type", 0);
            if (type == Share.SHARE_TYPE) {
                Share.Response response = new Share.Response();
                response.fromBundle(extras);
                eventHandler.onResp(response);
                return true;
            }
            eventHandler.onErrorIntent(intent);
            return false;
        }
    }
}
