package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.quickart.google.firebase.FirebaseConfig
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.MapData
import config.AppConfig
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * QuickArt's photo picker: the device's photos in a grid, one picked at a time and confirmed in
 * the bar below. Started to pick a photo (pickResultOnly; for a face-swap template it also counts
 * the template's faces), it hands back the picked path. Started for a face swap (startFaceSwap:
 * a template picture of a theme), it checks the picked photo (copied into the picker's cache,
 * the NSFW switch, its faces, one chosen when there are several), checks the user's points,
 * runs the swap as an AI step and shows its result, which can be saved.
 */
class ImagePickActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_PACKAGE_ID = "packageId"
        private const val EXTRA_THEME_ID = "themeId"
        private const val EXTRA_TEMPLATE = "templateImage"
        private const val EXTRA_FACE_COUNT = "faceCount"

        /** The face swap of a template picture (a theme's, or the user's own with "custom" ids). */
        fun startFaceSwap(activity: Activity, packageId: String, themeId: String, templateImage: String, sourcePage: String,
            materialType: String, faceCount: Int) {
            activity.startActivity(Intent(activity, ImagePickActivity::class.java)
                .putExtra(EXTRA_PACKAGE_ID, packageId)
                .putExtra(EXTRA_THEME_ID, themeId)
                .putExtra(EXTRA_TEMPLATE, templateImage)
                .putExtra("key_source_page", sourcePage)
                .putExtra("key_material_type", materialType)
                .putExtra(EXTRA_FACE_COUNT, faceCount))
        }

        /** The picker started to hand back one picked photo ("resultPath"). */
        fun createIntent(activity: Activity): Intent =
            Intent(activity, ImagePickActivity::class.java).putExtra("pickResultOnly", true)

        fun start(activity: Activity, packageId: String, themeId: String, templateImage: String, sourcePage: String,
            materialType: String, faceCount: Int) = startFaceSwap(activity, packageId, themeId, templateImage, sourcePage, materialType, faceCount)
    }

    /** The face cut out of the picked photo, which the swap puts into the template. */
    var selectedFacePath = ""
        private set

    private val images = mutableListOf<PickImage>()
    private val selection = linkedSetOf<String>()
    private val multiPickLimit = 1
    private var safeFacePath = ""
    private lateinit var points: TextView
    private lateinit var status: TextView
    private lateinit var grid: RecyclerView
    private lateinit var bar: View
    private lateinit var result: View

    private val pickResultOnly get() = intent.getBooleanExtra("pickResultOnly", false)
    private val templateImage get() = intent.getStringExtra(EXTRA_TEMPLATE).orEmpty()

    override fun attachBaseContext(newBase: Context?) {
        val language = newBase?.getSharedPreferences("collage_maker", Context.MODE_PRIVATE)?.getString("LANGUAGE", null)
        super.attachBaseContext(newBase?.let { AppUtils.wrapContext(it, language) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_pick)
        points = findViewById(R.id.pickPoints)!!
        status = findViewById(R.id.pickStatus)!!
        grid = findViewById(R.id.pickGrid)!!
        bar = findViewById(R.id.pickBar)!!
        result = findViewById(R.id.pickResult)!!
        findViewById<View>(R.id.pickBack)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.pickConfirm)!!.setOnClickListener { confirm() }
        findViewById<View>(R.id.pickRemove)!!.setOnClickListener {
            selection.firstOrNull()?.let(CreateMultiPickBottomBarRemoveSelection(this))
        }
        val template = findViewById<ImageView>(R.id.pickTemplate)!!
        template.visibility = if (pickResultOnly || templateImage.isEmpty()) View.GONE else View.VISIBLE
        if (template.visibility == View.VISIBLE) Glide.with(this).load(templateImage).into(template)
        points.visibility = if (pickResultOnly) View.GONE else View.VISIBLE
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = PickAdapter(CreateRootHandleImage1(this), CreateRootIsSelected2(this), CreateRootShouldDim3(this))
        lifecycleScope.launch {
            images.addAll(withContext(Dispatchers.IO) { queryImages() })
            findViewById<View>(R.id.pickEmpty)!!.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
            grid.adapter?.notifyDataSetChanged()
        }
        if (!pickResultOnly) refreshTopPoints()
    }

    fun canUseActivity(): Boolean = !isFinishing && !isDestroyed

    // ---- the gallery and the selection ----

    private fun queryImages(): List<PickImage> = runCatching {
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
            val out = mutableListOf<PickImage>()
            while (cursor.moveToNext()) out.add(PickImage(cursor.getLong(0), cursor.getString(1).orEmpty()))
            out.filter { it.path.isNotEmpty() }
        }.orEmpty()
    }.getOrDefault(emptyList())

    /** A photo's tap: it becomes the selection (a second tap takes it out again). */
    fun handleSelectedImage(image: PickImage) {
        if (image.path in selection) return removeMultiPickSelection(image.path)
        if (selection.size >= multiPickLimit) selection.clear()
        selection.add(image.path)
        refreshSelection()
    }

    fun isMultiPickItemSelected(image: PickImage): Boolean = image.path in selection

    /** A photo that cannot be added while the selection is full shows dimmed. */
    fun shouldDimMultiPickItem(image: PickImage): Boolean = selection.size >= multiPickLimit && image.path !in selection

    fun removeMultiPickSelection(path: String) {
        selection.remove(path)
        refreshSelection()
    }

    private fun refreshSelection() {
        bar.visibility = if (selection.isEmpty()) View.GONE else View.VISIBLE
        selection.firstOrNull()?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.pickSelected)!!) }
        grid.adapter?.notifyDataSetChanged()
    }

    /** The picked photo goes back to the caller, or into the face swap. */
    private fun confirm() {
        val path = selection.firstOrNull() ?: return
        if (pickResultOnly) {
            lifecycleScope.launch {
                val data = Intent().putExtra("resultPath", path)
                if (intent.getBooleanExtra("customFaceSwapTemplatePicker", false)) {
                    data.putExtra("templateFaceCount", withContext(Dispatchers.IO) { loadRemoteFaces(path) }.size)
                }
                setResult(RESULT_OK, data)
                finish()
            }
            return
        }
        lifecycleScope.launch { checkFace(path) }
    }

    // ---- faces ----

    private suspend fun checkFace(path: String) {
        showStatus(getString(R.string.quickart_pick_checking))
        safeFacePath = loadSafeFacePath(path)
        if (safeFacePath.isEmpty() || isPickedImageNsfw(safeFacePath)) return showStatus(getString(R.string.hp142))
        val faces = withContext(Dispatchers.IO) { loadFaces(safeFacePath) }
        Log.d("ImagePick", "picked " + withContext(Dispatchers.IO) { imageDebugInfo(safeFacePath) })
        if (!canUseActivity()) return
        showStatus("")
        when (faces.size) {
            0 -> showNoFace()
            1 -> applySelectedFace(faces[0].cropRatio)
            else -> showFaceChoice(faces)
        }
    }

    /** Copies a photo into the picker's cache, so the later steps read a file of the app's own. */
    suspend fun copyFileToPickerCache(path: String): String = withContext(Dispatchers.IO) {
        val dir = File(cacheDir, "picker").apply { mkdirs() }
        val copy = File(dir, "pick_${System.currentTimeMillis()}." + path.substringAfterLast('.', "jpg"))
        File(path).inputStream().use { input -> copy.outputStream().use { input.copyTo(it) } }
        copy.path
    }

    /** The NSFW check of a picked photo, when the remote switch turns it on, against the remote threshold (0.85 when unset). */
    suspend fun checkImageNsfw(path: String): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            if (!FirebaseConfig.instance.getBoolean("pornography_switch", false)) return@runCatching false
            val threshold = FirebaseConfig.instance.getString("pornography_threshold", "").toDoubleOrNull()?.takeIf { it != 0.0 } ?: 0.85
            com.facebook.appevents.g_2.p(path, threshold.toFloat())
        }.getOrDefault(false)
    }

    /** The faces of a photo of the device, as the AI server finds them. */
    fun detectFaces(path: String): List<FaceCandidate> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return emptyList()
        return runBlocking { AiServiceApi.detectFaces(File(path)) }.map { box ->
            FaceCandidate(RectF(box.left.toFloat() / bounds.outWidth, box.top.toFloat() / bounds.outHeight,
                box.right.toFloat() / bounds.outWidth, box.bottom.toFloat() / bounds.outHeight))
        }
    }

    /** The faces of a template picture (a link is fetched first): the paths of their cut-outs. */
    suspend fun detectRemoteTemplateFaces(path: String): List<String> {
        val local = resolveLocalTemplateImage(this, path)
        return withContext(Dispatchers.IO) { detectFaces(local) }.mapIndexed { i, face -> cropFace(local, face.cropRatio, "template_face_$i") }
    }

    /** Cuts the chosen face out of the picked photo and goes on with the swap. */
    fun applySelectedFace(cropRatio: RectF) {
        selectedFacePath = cropFace(safeFacePath, cropRatio, "face")
        Log.d("ImagePick", "face " + targetDebugInfo(this))
        lifecycleScope.launch { startSwap() }
    }

    private fun cropFace(path: String, box: RectF, name: String): String {
        val picture = BitmapFactory.decodeFile(path) ?: return path
        val left = (box.left * picture.width).toInt().coerceIn(0, picture.width - 1)
        val top = (box.top * picture.height).toInt().coerceIn(0, picture.height - 1)
        val face = Bitmap.createBitmap(picture, left, top, (box.width() * picture.width).toInt().coerceIn(1, picture.width - left),
            (box.height() * picture.height).toInt().coerceIn(1, picture.height - top))
        val out = File(File(cacheDir, "picker").apply { mkdirs() }, "${name}_${System.currentTimeMillis()}.png")
        out.outputStream().use { face.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out.path
    }

    private fun showNoFace() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_pick_faces, null, false)
        view.findViewById<TextView>(R.id.pickFacesTitle)!!.text = getString(R.string.quickart_pick_no_face)
        view.findViewById<TextView>(R.id.pickFacesConfirm)!!.apply {
            text = getString(R.string.app_confirm)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun showFaceChoice(faces: List<FaceCandidate>) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_pick_faces, null, false)
        view.findViewById<TextView>(R.id.pickFacesTitle)!!.text = getString(R.string.native_image_pick_choose_face)
        val chosen = Ref.IntRef()
        val row = view.findViewById<LinearLayout>(R.id.pickFacesList)!!
        faces.forEachIndexed { i, face ->
            val thumb = layoutInflater.inflate(R.layout.item_pick_image, row, false) as ImageView
            Glide.with(this).load(cropFace(safeFacePath, face.cropRatio, "choice_$i")).into(thumb)
            thumb.setOnClickListener {
                chosen.element = i
                for (j in 0 until row.childCount) row.getChildAt(j).alpha = if (j == i) 1f else 0.4f
            }
            thumb.alpha = if (i == 0) 1f else 0.4f
            row.addView(thumb)
        }
        val confirm = FaceChoiceConfirmAction(dialog, this, faces, chosen)
        view.findViewById<TextView>(R.id.pickFacesConfirm)!!.setOnClickListener { confirm() }
        dialog.setContentView(view)
        dialog.show()
    }

    /** What a picture is, for the log: its size and bytes. */
    fun imageDebugInfo(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        return "$path ${bounds.outWidth}x${bounds.outHeight} ${File(path).length()} B"
    }

    // ---- the swap ----

    fun getFaceSwapConsumeType(): String = "FaceSwap"

    fun parsePointsBalance(json: String?): Int? = PointsBalance.parse(json)

    fun refreshTopPoints() {
        lifecycleScope.launch {
            val balance = loadPointsBalance()
            if (canUseActivity()) points.text = getString(R.string.quickart_main_points, balance.toString())
        }
    }

    /** A template picture as a file here: a link is downloaded, a file is used as it is. */
    suspend fun resolveFaceSwapTemplateImage(templateImage: String, themeId: String): String {
        if (!templateImage.startsWith("http", ignoreCase = true)) return templateImage
        val name = "template_${themeId}_" + AiServiceApi.getRandomName(templateImage, "") + "." + templateImage.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "png")
        return withContext(Dispatchers.IO) { AiServiceApi.download(templateImage, name)?.path }.orEmpty()
    }

    /** The template as the swap sends it: a local file of it. */
    suspend fun prepareFaceSwapTemplateImage(templateImage: String): String = resolveFaceSwapTemplateImage(templateImage, "local")

    private suspend fun startSwap() {
        val required = faceSwapRequiredPoints(this)
        val balance = loadPointsBalance()
        if (!canUseActivity()) return
        if (balance < required) {
            Toast.makeText(this, getString(R.string.quickart_pick_not_enough_points, required), Toast.LENGTH_SHORT).show()
            if (!AppConfig.isVip) VipActivityLauncher.launch(NativeVipActivity, this, "face_swap")
            return
        }
        showStatus(getString(R.string.quickart_pick_swapping))
        val template = resolveLocalTemplateImage(this, resolveTemplateImage(this, templateImage, intent.getStringExtra(EXTRA_THEME_ID).orEmpty()))
        Log.d("ImagePick", "template " + loadTemplateDebug(template))
        if (template.isEmpty() || !canUseActivity()) return showStatus(getString(R.string.hp142))
        val key = "aiSwapFace|$selectedFacePath|${System.currentTimeMillis()}"
        val params = linkedMapOf<String, Any?>("aiType" to "aiSwapFace", "filePath" to selectedFacePath, "templatePath" to template,
            "consumeType" to getFaceSwapConsumeType(), "points" to required, "isVip" to AppConfig.isVip,
            "source_page" to intent.getStringExtra("key_source_page"), "material_type" to intent.getStringExtra("key_material_type"),
            "type" to 4, "nativeStudioKey" to key)
        val item = NativeStudioStore.createItem(template, Gson().toJson(MapData(params)), selectedFacePath, required, "", 4)
        WorkerLauncher.enqueue(applicationContext, params)
        while (canUseActivity()) {
            delay(1000)
            val stored = NativeStudioStore.items(0, Int.MAX_VALUE).firstOrNull { it.id == item.id } ?: return
            if (stored.resultStatus == NativeStudioStore.RUNNING) continue
            pointsUpdateListener(this)()
            if (stored.resultStatus == NativeStudioStore.DONE) showResult(stored) else showStatus(getString(R.string.quickart_studio_failed_state))
            return
        }
    }

    private fun showResult(item: NativeStudioStore.StudioItem) {
        showStatus("")
        result.visibility = View.VISIBLE
        Glide.with(this).load(item.path).into(findViewById<ImageView>(R.id.pickResultImage)!!)
        findViewById<View>(R.id.pickResultSave)!!.setOnClickListener { lifecycleScope.launch { handleFaceSwapResultSave(item) } }
        findViewById<View>(R.id.pickResultStudio)!!.setOnClickListener {
            startActivity(Intent(this, NativeStudioActivity::class.java).putExtra("studioFocusId", item.id))
            finish()
        }
    }

    private fun showStatus(text: String) {
        status.text = text
        status.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class PickAdapter(
        private val onPick: (PickImage) -> Unit,
        private val isSelected: (PickImage) -> Boolean,
        private val shouldDim: (PickImage) -> Boolean
    ) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pick_image, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val image = images[position]
            val view = holder.itemView as ImageView
            Glide.with(this@ImagePickActivity).load(image.path).into(view)
            view.alpha = if (shouldDim(image)) 0.4f else 1f
            view.isSelected = isSelected(image)
            view.setOnClickListener { onPick(image) }
        }
    }
}
