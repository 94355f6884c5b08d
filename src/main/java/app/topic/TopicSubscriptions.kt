/*
 * Keeps the device's push topics in line with its current language and app version, tracking three
 * topics: a short language key, the full language tag and the numeric version. For each one, the
 * value stored in SharePref from the previous run is unsubscribed when it differs and is then
 * replaced. An empty value, or version 0, counts as nothing stored. The current three topics are
 * then subscribed on every call, plus TestDevice in debuggable builds.
 */
package app.topic

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.obsavel.framework.common.mmkv.SharePref
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.utils.SystemUtility
import com.obsavel.framework.common.utils.Tools

fun subscribeTopics(context: Context) {
    val language = DeviceUtil.getLanguage()
    //根据系统语言确定订阅的语言主题
    val langKey: String
    // Examples: en-GB gives en_US, zh-CN gives zh_CN, zh-TW or zh-HK give zh_TW, and fr-FR gives
    // fr; a tag without a dash is used whole.
    langKey = if (language.startsWith("en")) {
        "en_US"
    } else if (language.startsWith("zh")) {
        if ("zh-CN" == language) {
            "zh_CN"
        } else {
            "zh_TW"
        }
    } else {
        language.split("-").toTypedArray()[0]
    }
    val minVersionInt = SystemUtility.getVersionNameCastNum(
        DeviceUtil.getCurAppVerName(
            context
        )
    )
    val verName = SharePref.getTopicVersionName()
    val topicLang = SharePref.getTopicLang()
    if (!topicLang.isNullOrEmpty()) {
        if (topicLang != langKey) {
            //语言变化，更新主题
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicLang)
            SharePref.setTopicLang(langKey)
        }
    } else {
        SharePref.setTopicLang(langKey)
    }
    val topicLangCountry = SharePref.getTopicLangCountry()
    if (!topicLangCountry.isNullOrEmpty()) {
        if (topicLangCountry != language) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicLangCountry)
            SharePref.setTopicLangCountry(language)
        }
    } else {
        SharePref.setTopicLangCountry(language)
    }
    if (verName != 0) {
        if (verName != minVersionInt) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(verName.toString())
            SharePref.setTopicVersionName(minVersionInt)
        }
    } else {
        SharePref.setTopicVersionName(minVersionInt)
    }
    if (Tools.isApkDebuggable()) {
        FirebaseMessaging.getInstance().subscribeToTopic("TestDevice")
    }
    FirebaseMessaging.getInstance().subscribeToTopic(langKey)
    FirebaseMessaging.getInstance().subscribeToTopic(language)
    FirebaseMessaging.getInstance().subscribeToTopic(minVersionInt.toString())
}
