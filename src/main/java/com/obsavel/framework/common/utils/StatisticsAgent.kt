/*
 * Logs a Firebase event and forwards it with the application context.
 */
package com.obsavel.framework.common.utils

import logging.Logger2
import android.os.Bundle
import android.text.TextUtils
import com.obsavel.framework.core.base.BaseApplication

object StatisticsAgent {

    /**
     * 记录 Firebase 自定义事件，id 为空时不记录。
     * @param bundle 事件附加参数
     */
    @JvmOverloads
    fun onFbEvent(id: String, bundle: Bundle = Bundle()) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        Logger2.instance.log("onFbEvent: $id $bundle")
        // The application instance is used, so callers need no Context of their own.
        FirebaseEventUtil.event(BaseApplication.instance, id, bundle)
    }
}
