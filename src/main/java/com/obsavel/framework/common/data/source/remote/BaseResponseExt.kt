package com.obsavel.framework.common.data.source.remote

/**
 * The Kotlin form of BaseResponseKt.isSuccessful: only a retCode of exactly 1 counts as success.
 */
fun BaseResponse?.isSuccessful(): Boolean = BaseResponseKt.isSuccessful(this)
