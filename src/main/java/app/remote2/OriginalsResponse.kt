package app.remote2

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.framework.common.data.source.remote.BaseResponseKt

/**
 * Answer of the originals check. data.msg holds the user's subscription records as a JSON list;
 * only a retCode of 1 counts as success.
 */
class OriginalsResponse : BaseResponse() {
    @SerializedName("data")
    var data: OriginalsData? = null

    val isSuccessful: Boolean
        get() = BaseResponseKt.isSuccessful(this)

    class OriginalsData {
        @SerializedName("msg")
        var msg: String? = null
    }
}
