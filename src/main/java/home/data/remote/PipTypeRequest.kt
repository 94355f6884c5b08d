package home.data.remote

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

/**
 * One page of materials of a category (home list, search). The page start is BaseRequest.startId.
 */
data class PipTypeRequest(
    @SerializedName("category")
    var category: Int? = 0,
    @SerializedName("materialType")
    var materialType: Int? = 0,
    @SerializedName("entrance")
    var entrance: Int? = 0,
    @SerializedName("isGif")
    var isGif: Int? = 0,
    @SerializedName("types")
    var types: Int? = 0
) : BaseRequest()
