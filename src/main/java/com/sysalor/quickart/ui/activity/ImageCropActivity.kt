package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.quickart.ad.AdSwitchHelper
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.sysalor.quickart.utils.MapData
import config.AppConfig
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.CacheKeyHelper
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.plugins.ConfigManager
import com.facebook.appevents.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.MathUtils

/**
 * QuickArt's image-to-image painting of a photo in a material's style: the photo (cut to at most
 * 1024 px), the material's image-to-image config (fetched ahead by the material page; it says
 * whether the photo must show a face, which the AI server checks), a similarity ruler, the points
 * it costs against the user's balance; its start runs the painting as an AI step and shows the
 * result with redraw, face swap and save.
 */
class ImageCropActivity : Activity() {
    /** The picked photo and the material's image-to-image config. */
    private val sourcePath: String get() = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
    private val configUrl: String get() = intent.getStringExtra(EXTRA_CONFIG).orEmpty()
    private val consumeType: String get() = intent.getStringExtra(EXTRA_CONSUME_TYPE) ?: "ImageToImage"

    /** The config as last read, whether the photo must show a face, and whether it does. */
    var cachedImageToImageConfigJson = ""
    var needCheckFace = false
    var sourceHasFace = false
    var similarityRate = 5
    lateinit var similarityRulerView: RulerView

    private val scope = MainScope()
    private lateinit var pointsView: TextView
    private lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        findViewById<TextView>(R.id.cropTitle)!!.text = intent.getStringExtra(EXTRA_THEME_NAME).orEmpty().ifBlank { getString(R.string.hp829) }
        findViewById<View>(R.id.cropBack)!!.setOnClickListener { finish() }
        Glide.with(this).load(sourcePath).into(findViewById<ImageView>(R.id.cropImage)!!)
        pointsView = findViewById(R.id.cropPoints)!!
        statusView = findViewById(R.id.cropStatus)!!
        val similarity = findViewById<TextView>(R.id.cropSimilarityValue)!!
        similarityRulerView = findViewById(R.id.cropSimilarity)!!
        similarityRulerView.onProgress = { value ->
            similarityRate = value
            similarity.text = getString(R.string.quickart_crop_similarity, value)
        }
        similarity.text = getString(R.string.quickart_crop_similarity, similarityRate)
        // the ruler starts at the rate shown, as it is set again once a material's config is read
        similarityRulerView.post { resetSimilarityRuler(this) }
        findViewById<View>(R.id.cropStart)!!.setOnClickListener { scope.launch { startImageConversion() } }
        scope.launch { loadInitialImageToImageConfig() }
        loadRequiredPoints()
        // the interstitial that a user who has not paid sees before the painting starts
        AdSwitchHelper.preloadAd("in_app_interstitial")
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The faces the AI server finds in a photo. */
    private suspend fun checkLocalImageFaceCount(path: String): Int = withContext(Dispatchers.IO) {
        if (path.isEmpty()) 0 else AiServiceApi.detectFaces(File(path)).size
    }

    /** Whether the material's config asks for a face in the photo. */
    private suspend fun requiresInstantIdFaceAnalysis(): Boolean =
        runCatching { JSONObject(readConfigJson()).optInt("InstantIDFaceAnalysis", 0) == 1 }.getOrDefault(false)

    /** The config the material page fetched ahead (into Download), else fetched now; "" when there is none. */
    private suspend fun readCachedImageToImageConfigJson(url: String): String {
        if (url.isBlank()) return ""
        val name = CacheKeyHelper.fileNameOf(url).ifBlank { url.substringAfterLast('/').substringBefore('?') }
        val file = File(File(filesDir, "Download"), name).takeIf { it.isFile } ?: AiServiceApi.download(url, name)
        return runCatching { file?.readText().orEmpty() }.getOrDefault("")
    }

    /** The points balance of a points server answer, "" when it holds none. */
    fun parsePointsBalance(json: String?): String = PointsBalance.parse(json)?.toString().orEmpty()

    /** Shows what the painting costs and what the user has. */
    fun loadRequiredPoints() {
        scope.launch {
            val required = requiredPointsValue(consumeType)
            val balance = parsePointsBalance(requiredPointsBalance())
            if (isFinishing || isDestroyed) return@launch
            pointsView.text = getString(R.string.quickart_crop_points, required, balance.ifEmpty { "–" })
        }
    }

    private suspend fun startImageConversion() {
        if (needCheckFace && !sourceHasFace) return showStatus(getString(R.string.quickart_crop_face_needed))
        val required = requiredPointsValue(consumeType)
        val balance = parsePointsBalance(requiredPointsBalance()).toIntOrNull() ?: 0
        if (isFinishing || isDestroyed) return
        if (balance < required) {
            showStatus(getString(R.string.quickart_pick_not_enough_points, required))
            if (!AppConfig.isVip) VipActivityLauncher.launch(NativeVipActivity, this, "image_to_image")
            return
        }
        if (!AppConfig.isVip) showRewardedAd()
        val photo = withContext(Dispatchers.IO) { scaledSource() } ?: return showStatus(getString(R.string.hp142))
        convert(linkedMapOf("aiType" to "aiPainting", "filePath" to photo, "style" to intent.getStringExtra(EXTRA_THEME_NAME).orEmpty(),
            "materialId" to intent.getStringExtra(EXTRA_THEME_ID).orEmpty(), "config" to cachedImageToImageConfigJson,
            "similarity" to similarityRate, "consumeType" to consumeType, "points" to required, "isVip" to AppConfig.isVip,
            "source_page" to "素材", "material_type" to "QuickArt_Material2023", "type" to 3))
    }

    /** Paints the same photo again with the params of an earlier result. */
    fun startImageConversionRedraw(item: NativeStudioStore.StudioItem) {
        val params = runCatching { Gson().fromJson(item.configJson, MapData::class.java).value }.getOrNull() ?: return
        scope.launch { convert(LinkedHashMap(params)) }
    }

    /** The photo as the painting sends it: at most 1024 px on its longer side. */
    private fun scaledSource(): String? {
        val picture = BitmapFactory.decodeFile(sourcePath) ?: return null
        val scale = minOf(1f, 1024f / maxOf(picture.width, picture.height))
        val scaled = Bitmap.createScaledBitmap(picture, maxOf(1, (picture.width * scale).toInt()), maxOf(1, (picture.height * scale).toInt()), true)
        val out = File(cacheDir, "crop_${System.currentTimeMillis()}.png")
        out.outputStream().use { scaled.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out.path
    }

    /** Runs the painting as an AI step (a new studio work) and shows its result once it is there. */
    private suspend fun convert(params: LinkedHashMap<String, Any?>) {
        params["nativeStudioKey"] = "aiPainting|${params["filePath"]}|${System.currentTimeMillis()}"
        val item = NativeStudioStore.createItem(params["filePath"].toString(), Gson().toJson(MapData(params)), params["filePath"].toString(),
            (params["points"] as? Int) ?: 0, params["style"]?.toString().orEmpty(), 3)
        WorkerLauncher.enqueue(applicationContext, params)
        showStatus(getString(R.string.p867))
        while (!isFinishing && !isDestroyed) {
            delay(1000)
            val stored = NativeStudioStore.items(0, Int.MAX_VALUE).firstOrNull { it.id == item.id } ?: return
            if (stored.resultStatus == NativeStudioStore.RUNNING) continue
            ImageCropActivityPointsUpdateListener(this)()
            if (stored.resultStatus != NativeStudioStore.DONE) return showStatus(getString(R.string.quickart_studio_failed_state))
            showStatus("")
            return showResult(stored)
        }
    }

    private fun showResult(item: NativeStudioStore.StudioItem) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_crop_result)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        Glide.with(this).load(item.path).into(dialog.findViewById<ImageView>(R.id.cropResultImage)!!)
        val redraw = ImageCropActivityRedrawAction(dialog, this, item)
        val faceSwap = ImageCropActivityFaceSwapAction(dialog, this, item.path)
        dialog.findViewById<View>(R.id.cropResultRedraw)!!.setOnClickListener { redraw() }
        dialog.findViewById<View>(R.id.cropResultFaceSwap)!!.setOnClickListener { faceSwap() }
        dialog.findViewById<View>(R.id.cropResultSave)!!.setOnClickListener { scope.launch { showSavedResultToast(item.path) } }
        dialog.findViewById<View>(R.id.cropResultClose)!!.setOnClickListener { dialog.dismiss() }
        val balance = Ref.ObjectRef<TextView?>().apply { element = dialog.findViewById(R.id.cropResultBalance) }
        scope.launch { updateConversionBalance(balance) }
        dialog.show()
    }

    private fun showStatus(text: String) {
        statusView.text = text
        statusView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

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
        private const val EXTRA_SOURCE = "sourcePath"
        private const val EXTRA_CONFIG = "configUrl"
        private const val EXTRA_THEME_ID = "themeId"
        private const val EXTRA_THEME_NAME = "themeName"
        private const val EXTRA_CONSUME_TYPE = "consumeType"

        /** The painting of a photo in the style of a material (its id, name and image-to-image config). */
        fun start(context: Context, sourcePath: String, configUrl: String, themeId: String, themeName: String) {
            context.startActivity(Intent(context, ImageCropActivity::class.java)
                .putExtra(EXTRA_SOURCE, sourcePath)
                .putExtra(EXTRA_CONFIG, configUrl)
                .putExtra(EXTRA_THEME_ID, themeId)
                .putExtra(EXTRA_THEME_NAME, themeName))
        }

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
