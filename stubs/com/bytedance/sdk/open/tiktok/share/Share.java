/*
 * Stand-in for com.bytedance.sdk.open.tiktok.share.Share of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build: the share result (type 4).
 */
package com.bytedance.sdk.open.tiktok.share;

import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public final class Share {

    /** The type of share requests and responses. */
    public static final int SHARE_TYPE = 4;

    private Share() {
    }

    public static class Response extends BaseResp {
        public int subErrorCode;
        public String state;

        @Override
        public int getType() {
            return SHARE_TYPE;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            subErrorCode = bundle.getInt("_aweme_open_sdk_params_sub_error_code", 0);
            state = bundle.getString("_aweme_open_sdk_params_state");
        }
    }
}
