/*
 * Fills SearchActivity's pipTagId from the launching intent's "key_pip_tag_id" extra when ARouter
 * injects that activity. A missing extra leaves the field at its current value, which is 0 by
 * default.
 */
package com.obsavel.inshow.home.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: SearchActivity = target as SearchActivity
        substitute.pipTagId =
            substitute.intent.getIntExtra("key_pip_tag_id", substitute.pipTagId)
    }
}
