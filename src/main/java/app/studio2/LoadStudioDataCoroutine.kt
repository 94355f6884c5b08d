/*
 * Loads every studio entity from studioDao and posts the list to mutableStudios, which is cast to
 * MutableLiveData; postValue allows the load to finish off the main thread.
 */
package app.studio2

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.cancellation.CancellationException
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.inshow.edit.ui.studio.StudioViewModel

internal class LoadStudioDataCoroutine(private val viewModel: StudioViewModel) {

    suspend fun invokeSuspend() {
        kotlin.runCatching {
            viewModel.studioDao.loadAll()
        }.onSuccess {
            (viewModel.mutableStudios as MutableLiveData<List<StudioEntity>>).postValue(it)
        }.onFailure {
            // Other failures are dropped silently, so observers keep the previous list.
            if (it is CancellationException) throw it
        }
    }
}
