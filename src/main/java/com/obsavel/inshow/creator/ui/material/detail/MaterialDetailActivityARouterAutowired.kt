/*
 * Copies the router's extras into MaterialDetailActivity's keyed fields. Most fields keep their
 * current value when an extra is missing, but material is overwritten with the parcelable read
 * even when none is found. materialData is parsed from a string extra through
 * SerializationService; without that service an error is logged and the field stays null for
 * initData's fallback.
 */
package com.obsavel.inshow.creator.ui.material.detail

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obsavel.framework.common.data.entity.MaterialEntity

class `MaterialDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is looked up again on every injection.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MaterialDetailActivity
        substitute.material = substitute.intent.getParcelableExtra("key_material")
        substitute.materialId = substitute.intent.getIntExtra("key_material_id", substitute.materialId)
        substitute.materialIndex = substitute.intent.getIntExtra("key_material_index", substitute.materialIndex)
        // Without any extras the source keeps its existing value.
        substitute.materialSource = if (substitute.intent.extras == null) {
            substitute.materialSource
        } else {
            substitute.intent.extras!!.getString("key_material_source", substitute.materialSource)
        }
        val serializationService = serializationService
        if (serializationService != null) {
            // Parsed against a List<MaterialEntity> type so the result can be assigned to the
            // field.
            substitute.materialData = serializationService.parseObject(
                substitute.intent.getStringExtra("key_material_data"),
                object : TypeWrapper<List<MaterialEntity>>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'mMaterialData' in class 'MaterialDetailActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
