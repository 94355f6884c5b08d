/*
 * Keeps one process-wide Context in a static field so ad components can reach it.
 */
package com.obsavel.lib_ad.config;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public final class AdContext {

    public static final AdContext INSTANCE = new AdContext();

    /**
     * Stays null until setGlobalContext is called.
     */
    public static Context context;

    private AdContext() {

    }

    /**
     * 给依赖组件提供全局上下文
     */
    public void setGlobalContext(Context context) {
        AdContext.context = context;
    }

}
