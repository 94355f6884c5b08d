package home.data.remote

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse

/**
 * Hot search words of the home search page.
 */
class HomeRequestResult : BaseResponse() {
    @SerializedName("keywords")
    var keywords: List<KeywordsEntity>? = null
}
