/*
 * Keeps a material's likes and favorites in local database tables. Liking or favoriting first
 * stores the material row, then adds a link row in the likes or collection table keyed by the
 * material id. Removing deletes only the link row, and the lookups report whether any link row
 * exists for an id. Paging through materials is rejected with WrongUsageException.
 */
package app.creator.local

import app.creator.data.CreatorDataSource
import com.obsavel.framework.common.data.entity.CollectionEntity
import com.obsavel.framework.common.data.entity.LikesEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.WrongUsageException
import com.obsavel.framework.common.data.source.local.CollectionDao
import com.obsavel.framework.common.data.source.local.DownloadDao
import com.obsavel.framework.common.data.source.local.LikesDao
import com.obsavel.framework.common.data.source.local.MaterialDao
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse
import retrofit2.Response

/**
 * Local implementation for [CreatorDataSource] backed by the local DAOs.
 */
class CreatorLocalDataSource(
  private val materialDao: MaterialDao,
  private val collectionDao: CollectionDao,
  private val downloadDao: DownloadDao,
  private val likesDao: LikesDao,
) : CreatorDataSource {

  override suspend fun getPipsByCreateId(request: CreatorDetailRequest): CreatorDetailResponse {
    TODO("Not yet implemented")
  }

  /**
   * The material row is stored before the like. If the id is null, the material is still saved, no
   * like row is added and the same empty BaseResponse is returned.
   */
  override suspend fun addLike(material: MaterialEntity): BaseResponse {
    materialDao.insertAll(arrayOf(material))
    likesDao.insertAll(
      arrayOf(LikesEntity(0, material.id?.toInt() ?: return BaseResponse())))
    return BaseResponse()
  }

  /**
   * Besides storing the material, this marks it as a favorite in the collection table. A null id
   * stores the material only.
   */
  override suspend fun updateMaterial(material: MaterialEntity) {
    materialDao.insertAll(arrayOf(material))
    collectionDao.insertAll(
      arrayOf(CollectionEntity(0, material.id ?: return)))
  }

  /**
   * A null id does nothing.
   */
  override suspend fun removeFavorite(materialId: Int?) {
    collectionDao.deleteById(materialId ?: return)
  }

  /**
   * A null id does nothing.
   */
  override suspend fun removeLike(materialId: Int?) {
    likesDao.deleteById(materialId ?: return)
  }

  /**
   * Liked when at least one likes row matches the id; a null or empty result counts as not liked.
   */
  override suspend fun isLiked(materialId: Int?) = !likesDao.loadByMaterialId(
    materialId).isNullOrEmpty()

  override suspend fun hasFavorite(materialId: Int?): Boolean {
    return !collectionDao.loadByMaterialId(materialId)
      .isNullOrEmpty()
  }

  override suspend fun getMaterials(index: Int): Response<MaterialEntity> =
    throw WrongUsageException()

  /**
   * Loads a single id and gives null when no row matches.
   */
  override suspend fun getMaterial(id: Int) =
    materialDao.loadById(intArrayOf(id)).firstOrNull()

}
