/*
 * Deletes the given StudioEntity list through the StudioViewModel's studioDao in a single
 * deleteList call and logs whether it worked, without rethrowing ordinary errors.
 */
package app.studio2

import logging.Logger2 as Logger
import kotlin.coroutines.cancellation.CancellationException
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.inshow.edit.ui.studio.StudioViewModel

internal class DeleteStudioListCoroutine(
    private val viewModel: StudioViewModel,
    private val entities: List<StudioEntity>
) {

    suspend fun invokeSuspend() {
        // A failed delete is caught and logged; cancellation is passed on.
        kotlin.runCatching {
            // The whole list goes in one call; an empty list is passed on unchanged.
            viewModel.studioDao.deleteList(entities)
        }.onSuccess {
            Logger.info("删除成功")
        }.onFailure {
            if (it is CancellationException) throw it
            Logger.info("删除失败: $it")
        }
    }
}
