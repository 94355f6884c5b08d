package home.data.remote

import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.PipTypeResponse
import com.obsavel.inshow.home.data.entity.HomeDetailRequest
import com.obsavel.inshow.home.data.entity.HomeDetailResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Home calls of the API server (base URL IRemoteService.baseUrl): the category list, one page of
 * materials, the hot search words and the home detail.
 */
interface HomeService {

    @POST("pipClient/getPipTypeList.htm")
    suspend fun getPipTypeList(@Body pipTypeRequest: PipTypeRequest): PipTypeResponse

    @POST("pipClient/getPips.htm")
    suspend fun getPips(@Body pipTypeRequest: PipTypeRequest): CreatorDetailResponse

    @POST("pipClient/getHotWords.htm")
    suspend fun getHotWords(@Body baseRequest: BaseRequest): HomeRequestResult

    @POST("pipClient/getHomeDetail.htm")
    suspend fun getHomeDetail(@Body request: HomeDetailRequest): Response<HomeDetailResponse>
}
