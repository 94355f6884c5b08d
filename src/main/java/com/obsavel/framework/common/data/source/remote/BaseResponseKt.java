/*
 * Treats a response as successful only when it and its retCode are non-null and retCode equals 1.
 */
package com.obsavel.framework.common.data.source.remote;

public final class BaseResponseKt {
    public static final boolean isSuccessful(BaseResponse baseResponse) {
        Integer retCode;
        return (baseResponse == null || (retCode = baseResponse.getRetCode()) == null || retCode.intValue() != 1) ? false : true;
    }
}
