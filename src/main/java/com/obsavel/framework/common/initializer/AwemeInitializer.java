/*
 * Configures the TikTok Open SDK at app startup through androidx.startup. create calls initialize,
 * which builds a config from a fixed client key and passes it to the factory only when that key is
 * non-empty, then returns Unit.INSTANCE.
 */
package com.obsavel.framework.common.initializer;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import androidx.startup.Initializer;

/**
 * Aweme初始化器
 * 在应用启动时初始化配置
 */
public final class AwemeInitializer implements Initializer {


    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list tells androidx.startup that no other initializer has to run before this
        // one.
        return new ArrayList<>();
    }

    public void initialize(Context context) {
        // 初始化配置
        TikTokOpenConfig config = new TikTokOpenConfig("YOUR_CLIENT_KEY");

        // 只有在提供了有效的key时才设置配置
        if (!TextUtils.isEmpty(config.clientKey)) {
            // Stored only for a non-empty key; otherwise the factory keeps whatever config it already
            // held.
            TikTokOpenApiFactory.init(config);
        }
    }

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

}
