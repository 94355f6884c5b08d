/*
 * Copies the launch extras of a FaceSwapExportActivity into its route fields. Each of the three
 * Int extras falls back to the field's current value when absent, and the parcelable entity is
 * read without a default.
 */
package com.obsavel.inshow.edit.ui.export.faceswap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `FaceSwapExportActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as FaceSwapExportActivity
    substitute.materialType = substitute.intent.getIntExtra("material_type",
        substitute.materialType)
    substitute.templateResolution = substitute.intent.getIntExtra("template_resolution",
        substitute.templateResolution)
    substitute.faceChangeType = substitute.intent.getIntExtra("material_face_change_type",
        substitute.faceChangeType)
    // A missing material_entity extra sets materialEntity to null, replacing any value the field
    // held before.
    substitute.materialEntity = substitute.intent.getParcelableExtra("material_entity")
  }
}
