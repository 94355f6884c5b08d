/*
 * Builds a query body from the purchase, the price and currency, and device, locale and app
 * details, posts it to a verification endpoint and parses the reply as an OrderResult. A body that
 * is null or empty, or a reply that fails to parse, yields null instead of an exception.
 */
package com.sysalor.quickart.pay

import android.os.Build
import android.text.TextUtils
import com.sysalor.quickart.App
import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2
import com.google.gson.Gson
import core.AppConfig
import kotlin.random.Random

suspend fun payValueVerify2(data: PayData, currencyCode: String, price: String): OrderResult? {
    val params = HashMap<String, Any?>()
    params["osType"] = "1"
    params["appsflyerID"] = AppUtils.deviceId()
    params["uuId"] = AppUtils.deviceId()
    val ins = App.instance
    params["pkgName"] = AppUtils.packageName(AppConfig.app())
    val locale = AppUtils.locale(AppConfig.app())
    var country = locale.country
    val language = locale.language
    // A locale can carry an empty country, so the country code from AppUtils fills it and lang
    // keeps a region part when one is known.
    if (TextUtils.isEmpty(country)) {
        country = AppUtils.countryCode(AppConfig.app())
    }
    params["lang"] = "$language-$country"
    params["versionName"] = AppUtils.versionName(AppConfig.app())
    // Concatenates nanoTime with a random value from 0 to 9999 as text, so nanoTime 123456 and 42
    // give 12345642.
    params["requestId"] = "" + System.nanoTime() + Random.nextInt(10000)
    params["phoneModel"] = "" + Build.MODEL
    params["phoneBrand"] = "" + Build.BRAND
    params["osVersion"] = "" + Build.VERSION.RELEASE
    params["orderId"] = data.orderId
    params["productId"] = data.productId
    params["purchaseTime"] = data.purchaseTime
    params["purchaseToken"] = data.purchaseToken
    params["channelName"] = "GOOGLEPLAY"
    params["currencyCode"] = currencyCode
    params["price"] = price
    val build = AppUtils.buildQuery(params)
    if (build.isNullOrEmpty()) return null
    val reportUrl =
        "https://api.example/zone/1.0.1/googlePay/verifyPurchaseVip.html"

    val responseBody = n_2.i(reportUrl, build)
    return try {
        Gson().fromJson(responseBody, OrderResult::class.java)
    } catch (e: Exception) {
        null
    }
}
