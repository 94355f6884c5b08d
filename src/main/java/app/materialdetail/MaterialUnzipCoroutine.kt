/*
 * Unzips a downloaded material into its own folder, deletes the zip, saves the extracted path
 * through the view model and increments the rate-us download counter. Then, on the main thread, it
 * starts making only if the user is still on that material's page. A failed unzip returns early,
 * leaving the zip in place and nothing saved.
 */
package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.mmkv.RateUsPref
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.zip.EnToolZip
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun MaterialUnzipCoroutine(
    material: Ref.ObjectRef<MaterialEntity?>,
    activity: MaterialDetailActivity,
    position: Ref.IntRef) {
    val templatesFilePath = FileManagerUtil.INSTANCE.templatesFilePath
    val path = templatesFilePath + material.element?.fileSavedName()
    // The folder name is the id followed by "material", so id 42 gives templatesFilePath +
    // "42material".
    val unzipPath = templatesFilePath + material.element?.id + "material"
    val unzipResult = runCatching {
        EnToolZip.unzipFile(path, unzipPath)
    }
    if (unzipResult.isFailure) return
    val file = File(path)
    if (file.exists()) {
        FileManagerUtil.INSTANCE.delete(file)
    }
    material.element?.let { entity ->
        entity.savedPath = unzipPath
        activity.viewModel.save(entity)
    }
    RateUsPref.setRateUsAtDownloadTimes(RateUsPref.getRateUsAtDownloadTimes() + 1)
    withMainContext {
        material.element?.let { entity ->
            entity.savedPath = unzipPath
            val viewModel = activity.viewModel
            val index = viewModel.pageIndex.value
            // only start making when the finished material is still the page on screen
            if (index != null && index == position.element) {
                MaterialDetailActivity.startMaking(activity, entity)
            }
        }
    }
}
