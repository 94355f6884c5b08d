package com.obsavel.lib_ad.net;

import com.obsavel.framework.common.net.service.IRemoteService;
import com.obsavel.lib_ad.entity.AdRequestParam;
import com.obsavel.lib_ad.entity.AdResponse;

import http.Body;
import http.POST;

import coroutines.Continuation;

public interface IAdRemoteService extends IRemoteService {

    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Suspend-style call: the AdRequestParam is posted as the body, and the AdResponse is
     * delivered through the Continuation.
     */
    @POST(Companion.GET_SHUFFLE_AD_INFO)
    Object getShuffleAdType(@Body AdRequestParam requestParam, Continuation<? super AdResponse> $completion);

    final class Companion {

        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        private static final String GET_SHUFFLE_AD_INFO = "shuffleClient/getShuffleInfo.htm";
    }
}
