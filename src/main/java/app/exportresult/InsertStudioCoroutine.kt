/*
 * Inserts one StudioEntity through the view model's studioDao and logs the outcome with the
 * entity's file path, so a failed insert is only logged, never thrown to the caller.
 */
package app.exportresult

import logging.Logger2 as Logger
import kotlin.coroutines.cancellation.CancellationException
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.inshow.edit.ui.result.VeExportResultViewModel

class InsertStudioCoroutine(
    private val entity: StudioEntity,
    private val viewModel: VeExportResultViewModel
) {
    suspend fun invokeSuspend() {
        // A failed insert is caught and logged; cancellation is passed on.
        kotlin.runCatching {
            // insertAll takes an array, so the single entity is wrapped in a one-element array.
            viewModel.studioDao.insertAll(arrayOf(entity))
        }.onSuccess {
            Logger.info("save: 我的视频插入成功: [filePath=${entity.filePath}]")
        }.onFailure {
            if (it is CancellationException) throw it
            Logger.info("save: 我的视频插入失败: [filePath=${entity.filePath}, error=$it]")
        }
    }
}
