package com.sysalor.aiservice.bean

import androidx.annotation.Keep

/** An AI server answer: its code (0 is success), message, data (a token, url or key), bucket and progress. */
@Keep
data class AIServiceBean(
    val code: Int = -1,
    val message: String? = null,
    val data: String? = null,
    val other: BucketInfo? = null,
    val process: Int = 0
)

/** Where uploads of a function go: the bucket, its keys and region, and the key of the file to write. */
@Keep
data class BucketInfo(
    var fileKey: String = "",
    val isEnable: Boolean = false,
    val bucketType: String = "",
    val accessKey: String = "",
    val secretKey: String = "",
    val bucketName: String = "",
    val region: String = ""
)

/** The result of an AI task as the features read it: its code, message, data, result url and progress. */
@Keep
data class AiServiceResultBean(
    val code: Int,
    val message: String = "",
    val data: String = "",
    val url: String = "",
    val process: Int = 0
)
