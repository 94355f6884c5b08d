package app.creator.data

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse
import retrofit2.Response

/**
 * Creator detail and material state (like, collect) for the creator and material detail screens.
 */
interface CreatorRepository {

    suspend fun getCreatorDetail(request: CreatorDetailRequest): CreatorDetailResponse

    suspend fun addLike(material: MaterialEntity): BaseResponse

    suspend fun removeLike(id: Int?)

    suspend fun isLiked(id: Int?): Boolean

    suspend fun addCollection(entity: MaterialEntity)

    suspend fun removeCollection(id: Int?)

    suspend fun isCollected(id: Int?): Boolean

    /** The stored copy of a material, or null. */
    suspend fun findMaterialById(id: Int): MaterialEntity?

    /** The material as the server has it. */
    suspend fun getMaterialById(id: Int): Response<MaterialEntity>
}
