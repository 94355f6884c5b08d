/*
 * Serves the home feature's locally stored data from three DAOs: search keywords and the user's
 * collected materials. Every network-style call of HomeDataSource throws WrongUsageException, so
 * callers must route those to a remote source. loadCollection reads the collection rows, takes
 * their material ids and loads the matching materials in one batch.
 */
package local

import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.WrongUsageException
import com.obsavel.framework.common.data.source.local.CollectionDao
import com.obsavel.framework.common.data.source.local.KeywordsDao
import com.obsavel.framework.common.data.source.local.MaterialDao
import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.PipTypeResponse
import com.obsavel.inshow.home.data.entity.HomeDetailResponse
import com.obsavel.inshow.home.data.entity.TopBannerResponse
import retrofit2.Response
import com.obsavel.inshow.home.data.entity.HomeDetailRequest
import home.data.remote.HomeRequestResult
import home.data.remote.PipTypeRequest
import logging.Logger2
import app.data.HomeDataSource

class HomeLocalDataSource(
        private val keywordsDao: KeywordsDao,
        private val materialDao: MaterialDao,
        private val collectionDao: CollectionDao
) : HomeDataSource {

    /**
     * Banner, pip type, detail and creator lookups exist only remotely; calling any of them here
     * is a usage error.
     */
    override suspend fun loadTopBanner(): Response<TopBannerResponse> {
        throw WrongUsageException()
    }

    override suspend fun loadPipType(request: PipTypeRequest): PipTypeResponse {
        throw WrongUsageException()
    }

    override suspend fun loadHomeDetail(request: HomeDetailRequest): Response<HomeDetailResponse> {
        throw WrongUsageException()
    }

    override suspend fun loadCreatorDetail(request: PipTypeRequest): CreatorDetailResponse {
        throw WrongUsageException()
    }

    override suspend fun loadKeywords(): List<KeywordsEntity> {
        return keywordsDao.loadAll()
    }

    override suspend fun clearKeywords() {
        keywordsDao.deleteAll()
    }

    override suspend fun saveKeyword(entity: KeywordsEntity) {
        // The entity is wrapped in a one-element array to reuse the DAO's batch insert.
        keywordsDao.insertAll(arrayOf(entity))
    }

    /**
     * Removes by keyword text rather than by entity.
     */
    override suspend fun deleteKeyword(keyword: String) {
        keywordsDao.delete(keyword)
    }

    override suspend fun loadCollection(): List<MaterialEntity> {
        // Example: collection rows with material ids 7 and 12 give the IntArray [7, 12]; an empty
        // collection passes an empty array to the batch load.
        val ids = collectionDao.loadAll()
        Logger2.debug("loadCollection: $ids")
        val materialIds = ids.map { it.materialId }
        Logger2.debug("loadCollection: ${materialIds.joinToString(", ")}")
        // Any Throwable from the batch load is logged and rethrown, so callers can tell a
        // failure from an empty collection.
        return try {
            materialDao.loadByIds(materialIds.toIntArray())
        } catch (e: Throwable) {
            Logger2.debug("loadCollection: failed: $e")
            throw e
        }
    }

    /**
     * Like the other remote requests, this always throws here.
     */
    override suspend fun loadHomeRequest(request: BaseRequest): HomeRequestResult {
        throw WrongUsageException()
    }

}
