/*
 * Toggles a material's like: the local flag and count change first and updateMaterialEntry shows
 * them, then the repository records or removes the like.
 */
package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

/**
 * 保存喜欢状态
 */

internal suspend fun addLikeCoroutine(material: MaterialEntity, viewModel: MaterialDetailViewModel) {
    val like = !material.isLiked
    // 更新数据
    material.likeState = like

    if (like) {
        // A null count stays null, because the safe call skips the increment.
        material.likeCount = material.likeCount?.plus(1)
    } else {
        material.likeCount = material.likeCount?.minus(1)
    }

    viewModel.updateMaterialEntry(material)
    if (like) {
        viewModel.repository.addLike(material)
    } else {
        viewModel.repository.removeLike(material.id)
    }
}
