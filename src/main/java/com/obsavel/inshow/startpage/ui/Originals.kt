package com.obsavel.inshow.startpage.ui

import app.coroutine2.SubscribeSkuList
import com.google.gson.annotations.SerializedName

/**
 * One subscription record as the server's originals check returns it (a JSON list in the
 * response's msg). An auto-renewing record whose expiry has passed no longer counts.
 */
data class Originals(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("orderId")
    val orderId: String? = null,
    @SerializedName("purchaseToken")
    val purchaseToken: String? = null,
    @SerializedName("autoRenewing")
    val autoRenewing: Int = 0,
    @SerializedName("expirationTimeMillis")
    val expirationTimeMillis: Long = 0L
) {
    companion object {
        /** The subscription ids the app offers, sent to the server to check. */
        @JvmStatic
        fun getDefaultSendSkus(): List<String> =
            SubscribeSkuList.accessor.getInstance().skuIds.filter { it.isNotBlank() }
    }
}

/**
 * Parses [json] with [parse]; a null or blank text, or text that does not parse, gives null.
 */
inline fun <T> safeParseOr(json: String?, parse: (String) -> T): T? {
    if (json.isNullOrBlank()) return null
    return try {
        parse(json)
    } catch (e: Exception) {
        null
    }
}
