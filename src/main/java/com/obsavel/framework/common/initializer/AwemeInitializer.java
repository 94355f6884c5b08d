package com.obsavel.framework.common.initializer;

import android.content.Context;
import android.text.TextUtils;

import editor.timeline.c_2;

import java.util.ArrayList;
import java.util.List;

import jd.Unit;

import l3.r_2;

import n1.Initializer;

/**
 * Aweme初始化器
 * 在应用启动时初始化配置
 */
public final class AwemeInitializer implements Initializer {


    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means this initializer declares no other initializers that must run before
        // it.
        return new ArrayList<>();
    }

    public void initialize(Context context) {
        // 初始化配置
        r_2 config = new r_2("YOUR_CLIENT_KEY");

        // 只有在提供了有效的key时才设置配置
        if (!TextUtils.isEmpty(config.a)) {
            // Assigned only for a non-empty key; otherwise c_2.a keeps whatever value it already
            // held.
            c_2.a = config;
        }
    }

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

}
