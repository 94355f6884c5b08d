package home.data.remote

import com.obsavel.inshow.home.data.entity.TopBannerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The advert service of the banner server: the adverts of one position (the home top banner is
 * "homeTopAdvert"), paged, for the app's language, package and version.
 */
interface CameraSession {

    @GET("advert/getAdvertList")
    suspend fun getTopBanners(
        @Query("position") position: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String,
        @Query("lang") lang: String?,
        @Query("osType") osType: String,
        @Query("pkgName") pkgName: String?,
        @Query("versionName") versionName: String?,
        @Query("channel") channel: String?,
        @Query("country") country: String?,
        @Query("userId") userId: String?
    ): Response<TopBannerResponse>
}
