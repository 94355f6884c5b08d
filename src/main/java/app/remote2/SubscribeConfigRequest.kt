package app.remote2

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

/**
 * Body of the subscribe-config request (prices, promotions and trial skus for the user's country).
 * The worker sends (0, 1): shuffled config, Android.
 */
data class SubscribeConfigRequest(
    @SerializedName("isNotShuffle")
    var isNotShuffle: Int? = 0,
    @SerializedName("osType")
    var osType: Int? = 1
) : BaseRequest()
