/*
 * Stand-in for com.bytedance.sdk.open.tiktok.common.model.BaseResp of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build: a result sent back by the TikTok
 * app. errorCode 0 means success.
 */
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public abstract class BaseResp {

    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_bytedance_params_error_code", 0);
        errorMsg = bundle.getString("_bytedance_params_error_msg");
        extras = bundle.getBundle("_bytedance_params_extra");
    }
}
