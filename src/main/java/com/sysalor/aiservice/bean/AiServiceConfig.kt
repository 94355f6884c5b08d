package com.sysalor.aiservice.bean

import androidx.annotation.Keep

/** How one AI request runs: on the primary model (a paid user), for at most maxWaitTime ms, under its key and id. */
@Keep
data class AiServiceConfig(
    val primaryModel: Boolean,
    val maxWaitTime: Long,
    val requestKey: String,
    val requestId: String
)

/** The analytics event names of one AI request's stages. */
@Keep
data class AiServiceOptions(
    val imageUploadRate: String,
    val imageUploadRateSuccess: String,
    val imageUploadRateFail: String,
    val uploadBucketResource: String,
    val uploadBucketResourceSuc: String,
    val uploadBucketResourceFail: String,
    val serviceComplete: String,
    val successRateSuccess: String,
    val successRateFail: String,
    val timeoutExit: String,
    val serviceStep: String
)
