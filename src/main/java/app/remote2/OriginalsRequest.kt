package app.remote2

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

/**
 * Body of the originals check: the subscription ids whose purchase records the server looks up.
 */
class OriginalsRequest(
    @SerializedName("skuIds")
    val skuIds: List<String>
) : BaseRequest()
