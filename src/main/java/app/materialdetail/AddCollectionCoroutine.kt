/*
 * Toggles whether a material is collected, updating the entity and view model first and then
 * adding it to or removing it from the repository.
 */
package app.materialdetail

import app.creator.data.CreatorRepository
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

suspend fun AddCollectionCoroutine(entity: MaterialEntity, viewModel: MaterialDetailViewModel) {
    val isCollected = entity.isCollected()
    entity.collectState = !isCollected
    val count = entity.collectCount
    // A null count stays null; otherwise a count of 5 becomes 4 on uncollect or 6 on collect.
    entity.collectCount = if (isCollected) count?.minus(1) else count?.plus(1)
    viewModel.updateMaterialEntry(entity)
    val repository: CreatorRepository = viewModel.repository
    if (isCollected) {
        repository.removeCollection(entity.id)
    } else {
        repository.addCollection(entity)
    }
}
