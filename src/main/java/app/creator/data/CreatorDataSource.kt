package app.creator.data

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse
import retrofit2.Response

/**
 * Creator and material source, served remotely (CreatorRemoteDataSource) and locally
 * (CreatorLocalDataSource). Each side throws WrongUsageException for the calls it does not serve.
 */
interface CreatorDataSource {

    /** Materials of one creator. */
    suspend fun getPipsByCreateId(request: CreatorDetailRequest): CreatorDetailResponse

    suspend fun addLike(like: MaterialEntity): BaseResponse

    suspend fun removeLike(id: Int?)

    suspend fun isLiked(id: Int?): Boolean

    /** Removes the material from the collection. */
    suspend fun removeFavorite(id: Int?)

    /** Stores the material and marks it collected. */
    suspend fun updateMaterial(material: MaterialEntity)

    suspend fun getMaterials(index: Int): Response<MaterialEntity>

    suspend fun getMaterial(id: Int): MaterialEntity?

    suspend fun hasFavorite(id: Int?): Boolean
}
