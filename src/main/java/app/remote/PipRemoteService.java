/*
 * Declares Retrofit POST endpoints for creator content: fetching a creator's pips, fetching one
 * material and uploading pip analytics. Each method takes a trailing Continuation and returns
 * Object, which is how a Kotlin suspend function looks from Java, so callers invoke them from
 * coroutines.
 */
package app.remote;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.data.source.remote.BaseResponse;
import com.obsavel.framework.common.net.service.IRemoteService;
import com.obsavel.inshow.creator.data.entity.AnalyticsRequest;
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest;
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse;
import com.obsavel.inshow.creator.data.entity.MaterialRequest;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths resolve against the base URL of the Retrofit instance that creates this interface. Only
 * fetchSingleMaterial wraps its result in Response, so only there can a caller read the HTTP
 * status and headers directly.
 */
public interface PipRemoteService extends IRemoteService {

    /**
     * 获取指定创作者下所有pip
     */
    @POST("pipClient/getPipsByCreateId.htm")
    Object fetchPipsByCreatorId(
        @Body CreatorDetailRequest pipRequest,
        Continuation<? super CreatorDetailResponse> continuation
    );


    /**
     * 获取单个PIP材质
     */
    @POST("materialClient/getSingleMaterial.htm")
    Object fetchSingleMaterial(
        @Body MaterialRequest pipRequest,
        @Query("osType") String osType,
        Continuation<? super Response<MaterialEntity>> continuation
    );

    /**
     * Sends the AnalyticsRequest as the request body and resumes with the decoded BaseResponse.
     */
    @POST("pipClient/uploadPipAnalyticsData.html")
    Object uploadPipAnalytics(
        @Body AnalyticsRequest pipRequest,
        Continuation<? super BaseResponse> continuation
    );
}
