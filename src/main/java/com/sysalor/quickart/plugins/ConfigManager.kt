package com.sysalor.quickart.plugins

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.VipActivityLauncher
import androidx.work.z_2
import config.AppConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.sysalor.points.api.PointsApi
import org.json.JSONObject

/**
 * The points each AI function costs, from the points server's consume config (kept under
 * "function_configs" as the server sent it). A function the config does not name costs 100000,
 * the app's "unknown" value, so that it never passes a balance check.
 */
object ConfigManager {
    private const val UNKNOWN = 100000

    fun saveConfigs(json: String) {
        if (json.isNotEmpty() && runCatching { JSONObject(json).optInt("retCode") == 1 }.getOrDefault(false)) z_2.u("function_configs", json)
    }

    /** The cost of a consume type, fetching the config first when none is stored. */
    suspend fun getRequiredPoints(consumeType: String): Int {
        var json = z_2.n("function_configs", "")
        if (json.isEmpty()) json = PointsApi.getFunctionPointsConfigs().orEmpty().also { saveConfigs(it) }
        val list = runCatching { JSONObject(json).optJSONArray("consumeList") }.getOrNull() ?: return UNKNOWN
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            if (item.optString("consumeType") == consumeType) return item.optInt("point", UNKNOWN)
        }
        return UNKNOWN
    }

    suspend fun getPoints(consumeType: String): Int = getRequiredPoints(consumeType)

    suspend fun getRequiredCount(consumeType: String): Int = getRequiredPoints(consumeType)

    suspend fun getConsumePoints(consumeType: String): Int = getRequiredPoints(consumeType)

    suspend fun requiredPointsFor(consumeType: String): Int = getRequiredPoints(consumeType)

    suspend fun fetchFaceSwapPoints(consumeType: String): Int = getRequiredPoints(consumeType)

    /**
     * Too few points for a step: a user who has not paid goes to the VIP page (true); a paying user
     * is told the balance is short (false).
     */
    fun handlePointsInsufficient(activity: FragmentActivity?, callback: Any?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        if (AppConfig.isVip) {
            android.widget.Toast.makeText(activity, activity.getString(R.string.native_chat_points_short), android.widget.Toast.LENGTH_SHORT).show()
            return false
        }
        VipActivityLauncher.launch(NativeVipActivity, activity, "points_insufficient")
        return true
    }

    /** Whether the user has paid (and so needs no VIP page). */
    fun checkVip(activity: Activity?, callback: Any?): Boolean = AppConfig.isVip

    /**
     * Shows the in-app interstitial to a user who has not paid, then runs onClosed; true when an
     * ad showed.
     */
    suspend fun showAd(activity: Activity, onClosed: () -> Unit): Boolean = suspendCancellableCoroutine { cont ->
        AdManager2.showInterstitial(activity, "in_app_interstitial", !AppConfig.isVip) { shown ->
            onClosed()
            if (cont.isActive) cont.resume(shown == true)
        }
    }
}
