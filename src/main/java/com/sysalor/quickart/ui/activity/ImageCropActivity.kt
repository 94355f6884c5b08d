package com.sysalor.quickart.ui.activity

import android.app.Activity
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.plugins.ConfigManager
import com.facebook.appevents.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.MathUtils

class ImageCropActivity : Activity() {

    /**
     * Any failure, including a thrown exception, yields null.
     */
    private suspend fun fetchBalanceRaw(): String? = runCatching {
        PointsApi.fetchBalance()
    }.getOrNull()

    private suspend fun countLocalFaces(): Int {
        val count = checkLocalImageFaceCount(sourcePath)
        return count
    }

    private suspend fun needsFaceAnalysis(): Boolean = requiresInstantIdFaceAnalysis()

    // Falls back to false when showing the ad fails
    private suspend fun showRewardedAd(): Boolean = runCatching {
        ConfigManager.showAd(this) { loadRequiredPoints() }
    }.getOrDefault(false)

    private suspend fun checkFaceInConfig(): Boolean {
        return checkLocalImageFaceCount(sourcePath) > 0
    }

    private suspend fun readConfigJson(): String = withContext(Dispatchers.IO) {
        readCachedImageToImageConfigJson(configUrl)
    }

    private suspend fun loadInitialImageToImageConfig() {
        val configJson = readConfigJson()
        // A blank config or a closing activity leaves every field unchanged and reports nothing.
        if (this.isFinishing || this.isDestroyed || configJson.isBlank()) {
            return
        }
        // Cached before parsing, so a config that fails to parse is still kept.
        cachedImageToImageConfigJson = configJson

        val json = runCatching { JSONObject(configJson) }.getOrNull() ?: run {
            // Report the unparsable config as an event
            g_2.g(this, "aAI绘制失败_json错误")
            return
        }

        // Only the value 1 turns the check on; a missing key reads as 0.
        needCheckFace = json.optInt("InstantIDFaceAnalysis", 0) == 1

        if (needCheckFace) {
            // When the check is off, sourceHasFace keeps its earlier value.
            sourceHasFace = withContext(Dispatchers.IO) { checkFaceInConfig() }
        }

        similarityRate = 5
        if (::similarityRulerView.isInitialized) {
            similarityRulerView.post {
                resetSimilarityRuler(this)
            }
        }
    }

    companion object {
        fun resetSimilarityRuler(activity: ImageCropActivity) {
            val ruler: RulerView = activity.similarityRulerView
            // Clamps 5 into 0..100, giving 5.0, the same value as similarityRate.
            val clamped = MathUtils.clamp(5, 0, 100).toFloat()
            ruler.progress = clamped
            ruler.scrollOffset = ruler.computeOffsetPerUnit() * clamped
            // Stops any running fling so it cannot move the ruler off the offset just set.
            ruler.scroller.forceFinished(true)
            ruler.invalidate()
        }
    }
}
