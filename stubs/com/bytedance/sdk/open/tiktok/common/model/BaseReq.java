/*
 * Stand-in for com.bytedance.sdk.open.tiktok.common.model.BaseReq of the TikTok OpenSDK
 * (opensdk-oversea-external), which cannot be had in this build: a request from the TikTok app.
 */
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public abstract class BaseReq {

    public Bundle extras;
    public String callerPackage;
    public String callerLocalEntry;

    public abstract int getType();
}
