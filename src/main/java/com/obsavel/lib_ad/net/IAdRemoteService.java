/*
 * Declares a Retrofit POST endpoint that sends an AdRequestParam body and delivers an AdResponse
 * through a Kotlin Continuation, so Kotlin callers can use it as a suspend function. AdCompanion
 * holds the endpoint path.
 */
package com.obsavel.lib_ad.net;

import com.obsavel.framework.common.net.service.IRemoteService;
import com.obsavel.lib_ad.entity.AdRequestParam;
import com.obsavel.lib_ad.entity.AdResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface IAdRemoteService extends IRemoteService {

    AdCompanion COMPANION = AdCompanion.$$INSTANCE;

    @POST(AdCompanion.GET_SHUFFLE_AD_INFO)
    Object getShuffleAdType(@Body AdRequestParam requestParam, Continuation<? super AdResponse> $completion);

    // Named apart from IRemoteService.Companion, whose inherited static field would hide it.
    final class AdCompanion {

        public static final AdCompanion $$INSTANCE = new AdCompanion();

        private AdCompanion() {
        }

        /**
         * Relative path, resolved against the base URL of whichever Retrofit instance creates this
         * service.
         */
        private static final String GET_SHUFFLE_AD_INFO = "shuffleClient/getShuffleInfo.htm";
    }
}
