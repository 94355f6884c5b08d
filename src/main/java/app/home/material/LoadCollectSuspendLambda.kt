/*
 * Fetches the collected materials from the remote repository, then posts a load status and the
 * resulting list to the view model's LiveData.
 */
package app.home.material

import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel

suspend fun HomeMaterialViewModel.loadCollect(isRefresh: Boolean) {
    val result = runCatching {
        repository.remote.fetchCollected()
    }
    if (result.isFailure) {
        statusCode.postValue(-1)
    } else {
        // Status 0 means an empty result, 1 a non-empty one and -1 a failed fetch.
        if ((result.getOrNull() as List<*>?)?.isEmpty() == true) {
            statusCode.postValue(0)
        } else {
            statusCode.postValue(1)
        }

        result.getOrNull()?.let {
            // Whether the list is replaced or appended to depends on the isRefreshing LiveData,
            // not on the isRefresh argument. The argument only clears that flag at the end.
            if (isRefreshing.value == true) {
                mutableMaterials.postValue(it)
            } else {
                val list = mutableMaterials.value ?: ArrayList()
                list.addAll(it)
                mutableMaterials.postValue(list)
            }
        }
    }
    if (isRefresh) isRefreshing.postValue(false)
}
