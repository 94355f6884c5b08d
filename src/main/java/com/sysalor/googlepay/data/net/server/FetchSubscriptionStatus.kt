/*
 * Sends each locally stored subscription to the server for verification and collects the replies.
 * For each entry it builds a body from the purchase fields plus device and app details, and passes
 * the URL and the JSON to f_2.j. It parses the reply as a SubscriptionStatus and keeps it unless
 * the call failed or notificationType is -2.
 */
package com.sysalor.googlepay.data.net.server

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import billing.BillingState
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.gson.Gson
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.random.Random

/**
 * 从服务器获取订阅状态
 */
@Suppress("deprecation")
internal suspend fun fetchSubscriptionStatus(localSubscriptionStatus: List<SubscriptionStatus>?): ArrayList<SubscriptionStatus> {
    val subscriptionStatusList = arrayListOf<SubscriptionStatus>()
    // Null or empty input returns a new empty list before BillingState is read.
    if (localSubscriptionStatus.isNullOrEmpty()) {
        return subscriptionStatusList
    }
    for (subscriptionStatus in localSubscriptionStatus) {
        val requestBody: MutableMap<String, Any?> = hashMapOf(
            "orderId" to subscriptionStatus.orderId,
            "productId" to subscriptionStatus.productId,
            "purchaseTime" to subscriptionStatus.purchaseTime,
            "purchaseToken" to subscriptionStatus.purchaseToken
        )
        val context: Context = BillingState.context
        val osType = "1"
        val uuId = BillingState.uuid
        // On API 24 and later the first locale in the list is used; older versions use the single
        // deprecated locale field.
        val locale: Locale = if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        // This gives a tag such as "en-US", but an empty country leaves a trailing hyphen, as in
        // "en-".
        val lang: String = locale.language + "-" + locale.country
        // A missing package manager or package name, or a NameNotFoundException, leaves
        // versionName empty.
        val versionName: String = try {
            if (context.packageManager != null && context.packageName != null) context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        val channelName = BillingState.channel
        var pkgName = ""
        try {
            // Any failure here leaves pkgName empty instead of ending the loop.
            pkgName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val systemVersion = Build.VERSION.RELEASE
        val phoneModel = Build.MODEL
        // A random number from 0 to 9999 is appended as unpadded text, so 123456789 and 42 give
        // "12345678942" and the suffix length varies.
        val requestId = System.nanoTime().toString() + Random.nextInt(10000)
        requestBody.putAll(
            mapOf(
                "osType" to osType,
                "uuId" to uuId,
                "lang" to lang,
                "versionName" to versionName,
                "channelName" to channelName,
                "pkgName" to pkgName,
                "osVersion" to systemVersion,
                "phoneModel" to phoneModel,
                "requestId" to requestId
            )
        )

        val url = AdConfig.BASE_URL + "googlePay/verifyPurchaseVip.html"

        // Any Throwable from the call or from parsing gives null, which skips this entry instead
        // of failing the whole batch.
        val subscriptionStatusResult: SubscriptionStatus? = try {
            val str = androidx.work.impl.model.f_2.j(url, Gson().toJson(requestBody))
            Gson().fromJson(str, SubscriptionStatus::class.java)
        } catch (e: Throwable) {
            null
        }

        // The loop suspends for 10 ms after each entry, including ones that are then skipped.
        delay(10)

        if (subscriptionStatusResult == null) {
            continue
        } else {
            if (subscriptionStatusResult.notificationType == -2) {
                continue
            }
        }

        subscriptionStatusList.add(subscriptionStatusResult)
    }
    return subscriptionStatusList
}
