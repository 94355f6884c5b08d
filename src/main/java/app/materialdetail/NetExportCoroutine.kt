/*
 * Builds the extras bundle for the face swap export screen from a material and one replacement
 * media path, then routes there on the main thread. A missing id or material type is sent as 0.
 */
package app.materialdetail

import android.os.Bundle
import logging.Logger2
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity

suspend fun NetExportCoroutine(
    activity: MaterialDetailActivity,
    entity: MaterialEntity,
    templateReplaceMaterialPath: String) {
    Logger2.log(activity.TAG, "toNetExportActivity: ${entity.faceChangeType}")
    val extras = Bundle()
    extras.putStringArrayList(
        "template_replace_material_path",
        arrayListOf(templateReplaceMaterialPath))
    extras.putString("template_path", entity.savedPath)
    extras.putString("template_type", "changeFace")
    extras.putInt("material_id", entity.id?.toInt() ?: 0)
    extras.putInt("material_type", entity.materialType ?: 0)
    extras.putInt("material_face_change_type", entity.faceChangeType)
    extras.putInt("template_resolution", 1080)
    // Width prefers dynamicW, then iconW, then 500, so a null dynamicW with an iconW of 720 gives
    // 720. Height follows the same order.
    val width = entity.dynamicW ?: entity.iconW ?: 500
    extras.putInt("template_export_width", width)
    extras.putInt("template_export_height", entity.dynamicH ?: entity.iconH ?: 500)
    // The whole entity is also passed as a Parcelable alongside the individual fields.
    extras.putParcelable("material_entity", entity)
    withMainContext {
        activity.routeTo("/melvalio/face_swap_export", {
            with(extras)
        })
    }
}
