/*
 * Routes creator-screen calls to one of two CreatorDataSource instances. Creator details and
 * material fetches by id go to the remote source, while like and collection state is read and
 * written through the local source only. addLike is the one call that touches both, writing
 * locally before making the remote request.
 */
package app.creator.data

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.framework.common.di.LocalDataSource
import com.obsavel.framework.common.di.RemoteDataSource
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse
import retrofit2.Response

class DefaultCreatorRepository(
    @RemoteDataSource private val remoteSource: CreatorDataSource,
    @LocalDataSource private val localSource: CreatorDataSource
) : CreatorRepository {

    override suspend fun getCreatorDetail(request: CreatorDetailRequest): CreatorDetailResponse {
        return remoteSource.getPipsByCreateId(request)
    }

    override suspend fun removeLike(id: Int?) {
        localSource.removeLike(id)
    }

    /**
     * The local write happens first, so if the remote call throws, the like is still recorded
     * locally.
     */
    override suspend fun addLike(material: MaterialEntity): BaseResponse {
        localSource.addLike(material)
        return remoteSource.addLike(material)
    }

    override suspend fun isLiked(id: Int?): Boolean {
        return localSource.isLiked(id)
    }

    override suspend fun removeCollection(id: Int?) {
        return localSource.removeFavorite(id)
    }

    /**
     * Collecting is done by updating the stored material entity rather than by a separate insert.
     */
    override suspend fun addCollection(entity: MaterialEntity) {
        localSource.updateMaterial(entity)
    }

    /**
     * Remote lookup that returns the raw Retrofit Response; findMaterialById below is the local
     * counterpart, and its result is nullable.
     */
    override suspend fun getMaterialById(id: Int): Response<MaterialEntity> {
        return remoteSource.getMaterials(id)
    }

    override suspend fun findMaterialById(id: Int): MaterialEntity? {
        return localSource.getMaterial(id)
    }

    override suspend fun isCollected(id: Int?): Boolean {
        return localSource.hasFavorite(id)
    }

}
