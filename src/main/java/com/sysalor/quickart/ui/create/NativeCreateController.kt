package com.sysalor.quickart.ui.create

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.facebook.appevents.g_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.quickart.google.firebase.FirebaseConfig
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.server.api.material.MaterialNewApi
import com.sysalor.quickart.server.api.material.getMaterial
import com.sysalor.quickart.ui.activity.ImageCropActivity
import com.sysalor.quickart.ui.activity.ImagePickActivity
import com.sysalor.quickart.ui.activity.NativeStudioActivity
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.VipActivityLauncher
import com.sysalor.quickart.ui.model.MaterialAllBean
import com.sysalor.quickart.ui.model.MaterialBean
import com.sysalor.quickart.ui.model.MaterialBeanWrap
import com.sysalor.quickart.ui.model.MaterialTypeAndMaterialsBean
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.sysalor.quickart.utils.MapData
import config.AppConfig
import databinding.NativeCreatePageBinding
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import parser.MaterialJsonParser
import services.AppServices

/**
 * QuickArt's create tab, a page of the main screen: a prompt with its styles, a reference picture
 * (gallery or camera, checked as it comes), the type, count and ratio options and Generate, which
 * charges the points and runs the AI step through WorkerLauncher as a new work of the studio; the
 * inspirations, the face-swap and art-photo themes and the painting themes as sheets; the reverse
 * prompt (a picture read into a prompt). A material page's action reaches it as [pendingAction],
 * which runs once the inspirations are loaded (ApplyInspirations). Its steps are the handlers
 * beside it.
 */
class NativeCreateController(
    val activity: AppCompatActivity,
    inflater: LayoutInflater,
) {
    /** Which image slot a camera capture fills. */
    enum class CameraTarget { REFERENCE, REVERSE_PROMPT }

    /** The generation option being edited: type / count per run / ratio. */
    enum class CreateOptionMode { TYPE, COUNT, RATIO }

    /** A face-swap theme an action names: its package, material, name and picture. */
    data class FaceSwapTheme(val packageId: String, val themeId: String, val themeName: String, val themeIcon: String)

    /** The NSFW check of a picked picture: the remote switch and threshold (0.85 when unset), as the picker checks. */
    class NsfwChecker {
        fun isNsfw(context: Context, path: String): Boolean = runCatching {
            if (!FirebaseConfig.instance.getBoolean("pornography_switch", false)) return@runCatching false
            val threshold = FirebaseConfig.instance.getString("pornography_threshold", "").toDoubleOrNull()?.takeIf { it != 0.0 } ?: 0.85
            g_2.p(path, threshold.toFloat())
        }.getOrDefault(false)
    }

    companion object {
        private const val FACE_SWAP = "QuickArt_Facechange2023"
        private const val PAINTING = "QuickArt_Material2023"
        private const val BLENDING = "blending"
        private const val CARTOON = "cartoon"

        /** An item's extra JSON as it is stored; "" for none. */
        fun readItemExtra(extra: String?): String = extra?.trim().orEmpty()

        /** Shows again what a draw costs and what the user has. */
        fun refreshDrawTips(c: NativeCreateController) = c.refreshDrawState()

        /** A ratio was picked: the options show it. */
        fun onRatioApplied(c: NativeCreateController) {
            c.refreshOptionState()
            c.updateSelection()
        }

        /**
         * No prompt could be read from the picture: the picture itself becomes the reference, and
         * a sheet says so, with Retry.
         */
        fun applyImagePath(c: NativeCreateController, path: String) {
            c.referenceImagePath = path
            c.updateReferenceUi()
            c.refreshState()
            val (dialog, view) = c.sheet(c.context.getString(R.string.quickart_create_reverse_prompt))
            view.text(R.id.createSheetText, c.context.getString(R.string.quickart_create_reverse_failed))
            view.button(R.id.createSheetRetry, ReversePromptRetryAction(dialog, c, path))
            view.button(R.id.createSheetCancel, ReversePromptFailedDismissAction(dialog))
            dialog.show()
        }

        /** The prompt read from the picture, to use (it replaces the prompt), read again or leave. */
        fun applyImagePrompt(c: NativeCreateController, path: String, prompt: String) {
            val (dialog, view) = c.sheet(c.context.getString(R.string.quickart_create_reverse_prompt))
            val text = view.text(R.id.createSheetText, prompt)
            view.findViewById<ImageView>(R.id.createSheetImage)!!.apply {
                visibility = View.VISIBLE
                Glide.with(c.activity.applicationContext).load(path).into(this)
            }
            view.button(R.id.createSheetUse, ReversePromptUseAction(c, text, dialog))
            view.button(R.id.createSheetRetry, ReversePromptRetryAction(dialog, c, path))
            view.button(R.id.createSheetCancel, ReversePromptCancelAction(dialog))
            dialog.show()
        }

        private fun View.text(id: Int, value: String): TextView = findViewById<TextView>(id)!!.apply {
            text = value
            visibility = View.VISIBLE
        }

        private fun View.button(id: Int, action: () -> Unit) = findViewById<View>(id)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { action() }
        }
    }

    val binding: NativeCreatePageBinding = NativeCreatePageBinding.inflate(inflater)
    val context: Context get() = activity
    val analyticsContext: Context get() = activity.applicationContext
    val ratioItemBinding: NativeCreatePageBinding.RatioItem get() = binding.ratioItem

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ---- state ----

    val isAttached: Boolean get() = !activity.isFinishing && !activity.isDestroyed

    @get:JvmName("isAliveNow")
    val isAlive: Boolean get() = isAttached
    fun isAlive(): Boolean = isAttached

    @get:JvmName("isActiveNow")
    val isActive: Boolean get() = isAttached && scope.coroutineContext.job.isActive
    fun isActive(): Boolean = isActive

    var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    var galleryLauncher: ActivityResultLauncher<String>? = null
    var imagePickLauncher: ActivityResultLauncher<Intent>? = null
    private var cameraLauncher: ActivityResultLauncher<Void?>? = null

    var cameraTarget = CameraTarget.REFERENCE

    /** The picture an image-to-image theme (or cartoon to real) paints. */
    var imagePath: String? = null

    /** The reference picture (in a blending, the face picture). */
    var referenceImagePath: String? = null

    /** A blending waits for its first picture, then for the face picture. */
    var awaitingFirstImage = false
    var firstImagePath: String? = null
    var firstImageList: List<String> = emptyList()

    /** The picked picture being checked. */
    var pendingPath: String? = null

    /** The theme request being loaded (face swap, art photo, preview) and the painting theme's. */
    var pendingRequest: Any? = null
    var pendingThemeRequest: Any? = null

    /** A material page's action, run once the inspirations are loaded. */
    var pendingAction: String? = null

    /** The consume type of the draw being priced, and its cost in points once known. */
    var pendingConsumeType: String? = null
    var drawProgress: Int? = null

    val inspirations = mutableListOf<LoadPackageData>()
    val visibleInspirations = mutableListOf<InspirationItem>()
    val styles = mutableListOf<StyleItem>()
    var selectedStyle = StyleItem("", "No style", "", "", "", 0)
    var selectedRatio = AspectRatio.SQUARE
    var currentCount = 1

    val nsfwChecker = NsfwChecker()

    /** Faces are looked for in the face picture of a blending; one face is chosen of several. */
    val faceCheckEnabled: Boolean get() = kind == BLENDING && firstImagePath != null
    val multiFaceAllowed = false

    /** "" (text or image to image), BLENDING or CARTOON. */
    private var kind = ""
    private var selectedTheme: InspirationItem? = null
    /** The painting's crop, similarity and resolution when a theme comes with its cropped picture. */
    private var themeParams: Map<String, Any?>? = null
    private var optionMode = CreateOptionMode.TYPE
    private var drawing = false
    private var drawPrompt = ""
    private var drawPoints = 0
    private var balance: Int? = null
    private val faceSwapPackages = mutableListOf<LoadPackageData>()
    private val paintingPackages = mutableListOf<LoadPackageData>()
    private var shownFaceSwapPackage: String? = null
    private var lastFaceSwapTheme: FaceSwapTheme? = null
    private var currentSheet: BottomSheetDialog? = null
    private var loadJob: Job? = null
    private var pollJob: Job? = null

    init {
        cameraPermissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) openCamera()
            else Toast.makeText(context, context.getString(R.string.native_create_camera_permission_denied), Toast.LENGTH_SHORT).show()
        }
        galleryLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { onPicked(it, safeHandler()) } }
        // the reverse prompt's picture, from the app's own picker
        imagePickLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("resultPath")?.takeIf { it.isNotBlank() }?.let { onPicked(Uri.fromFile(File(it)), ReversePromptPathAction(this)) }
        }
        cameraLauncher = activity.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap -> bitmap?.let { onPictureTaken(it) } }
        binding.createInspirationMore.setOnClickListener { openInspirationCategory(null) }
        binding.createFaceSwap.setOnClickListener { openFaceSwap() }
        binding.createArtPhoto.setOnClickListener { openArtPhotoTheme("") }
        binding.createBlending.setOnClickListener { openImageBlending() }
        binding.createCartoon.setOnClickListener { openCartoonToReal() }
        binding.createReversePrompt.setOnClickListener { ReversePromptImagePickerAction(this)() }
        binding.createReferenceAdd.setOnClickListener { ReferencePickerAction(this)() }
        binding.createCamera.setOnClickListener { CameraLaunchAction(this)() }
        binding.createOptionType.setOnClickListener { openMaterialPackage("", PAINTING) }
        binding.createOptionCount.setOnClickListener { selectOptionMode(if (optionMode == CreateOptionMode.COUNT) CreateOptionMode.TYPE else CreateOptionMode.COUNT) }
        binding.createOptionRatio.setOnClickListener { selectOptionMode(if (optionMode == CreateOptionMode.RATIO) CreateOptionMode.TYPE else CreateOptionMode.RATIO) }
        binding.createGenerate.setOnClickListener { generate() }
        RatioSelectAction(this, selectedRatio).applyRatio()
        // the points are read when the tab shows (refreshDrawTips)
        refreshImageState()
        refreshOptionState()
        reload()
    }

    /** The host is gone: the tab's work stops. */
    fun destroy() {
        scope.cancel()
        currentSheet?.dismiss()
        currentSheet = null
    }

    /** Loads the styles and the inspirations again, then runs the pending action. */
    fun reload() {
        loadJob?.cancel()
        loadJob = scope.launch {
            LoadStylesRunner(this@NativeCreateController, selectedStyle.id)()
            applyLoadedInspirations()
            pendingAction = null
            renderInspirations()
        }
    }

    /** A material page's action for this tab. */
    fun runAction(action: String) {
        pendingAction = action
        reload()
    }

    /** The studio's pictures to go on with: the first becomes the reference picture. */
    fun editImages(images: List<String>) {
        val first = images.firstOrNull() ?: return
        kind = ""
        selectedTheme = null
        awaitingFirstImage = false
        firstImagePath = null
        firstImageList = images
        ReferenceImagePathAction(this)(first)
    }

    /** The studio's Reuse of a work made here: its prompt, ratio and count, and its pictures (a blending's two). */
    fun reuse(params: Map<String, Any?>) {
        kind = when (params["material_type"]) { "ImageBlending" -> BLENDING; "CartoonToReal" -> CARTOON; else -> "" }
        selectedTheme = null
        awaitingFirstImage = false
        imagePath = null
        firstImagePath = if (kind == BLENDING) params["filePath"]?.toString() else null
        referenceImagePath = params[if (kind == BLENDING) "templatePath" else "filePath"]?.toString()
        binding.createPrompt.setText(params["prompt"]?.toString().orEmpty())
        AspectRatio.values().firstOrNull { "${it.width}:${it.height}" == params["aspect_ratio"] }?.let { RatioSelectAction(this, it).applyRatio() }
        RenderCountsAction(this, (params["count"] as? Number)?.toInt() ?: 1)()
        refreshState()
    }

    fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    private fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    // ---- material server ----

    private fun toItem(m: MaterialBean, packageId: String): InspirationItem {
        val chinese = Locale.getDefault().language == "zh"
        val title = if (chinese && m.materialNameZh.isNotBlank()) m.materialNameZh else m.materialName
        return InspirationItem(id = m.id.toString(), extra = m.materialDetail,
            title = title, materialName = m.materialName, name = m.materialName, filterName = m.materialType, message = m.materialDetail,
            prompt = m.materialKeyword, imageUrl = m.getFirstUrl(m.materialPicUrl), configUrl = m.getFirstUrl(m.jsonUrlList),
            packageId = packageId.ifBlank { m.materialType }, faceCount = m.multiPara.materialFace.toIntOrNull() ?: 1)
    }

    suspend fun loadPackages(): List<LoadPackageData> = loadInspirationPackages()

    /** The packages of a material group with their first materials. */
    private suspend fun loadGroup(group: String): List<LoadPackageData> = runCatching {
        withContext(Dispatchers.IO) { applyPackages(MaterialJsonParser.parsePackages(MaterialJsonParser.decodeJson(AppServices.materialApi().getMaterialPackages(group, 20)))) }
    }.getOrDefault(emptyList())

    fun applyPackages(parsed: List<MaterialTypeAndMaterialsBean>): List<LoadPackageData> = parsed.map { type ->
        val chinese = Locale.getDefault().language == "zh"
        val items = type.materialList.map { toItem(it, type.id.toString()) }
        LoadPackageData(type.id.toString(), if (chinese && type.nameZh.isNotBlank()) type.nameZh else type.name, items,
            page = type.nextStartId, pageSize = 20, totalCount = items.size + if (type.nextStartId > 0) 1 else 0)
    }

    /** A page of a package's materials and the next page to ask for (0: none). */
    fun parsePageItems(json: String, packageId: String, packageName: String): Pair<List<LoadTheme>, Int> {
        val bean = MaterialJsonParser.parseMaterialAllBean(json) ?: return emptyList<LoadTheme>() to 0
        return bean.materialBeanList.map { toItem(it, packageId) } to bean.nextStartId
    }

    /** A page of inspirations and how many the package holds as far as is known. */
    fun parseInspirations(json: String, page: Int, pageSize: Int): Pair<List<InspirationItem>, Int> {
        val bean: MaterialAllBean = MaterialJsonParser.parseMaterialAllBean(json) ?: return emptyList<InspirationItem>() to 0
        val items = bean.materialBeanList.map { toItem(it, "") }
        val known = (page - 1).coerceAtLeast(0) * pageSize + items.size
        return items to if (bean.nextStartId > 0) known + 1 else known
    }

    /** A theme by its material id; null when the server has none. */
    suspend fun loadRemoteItem(themeId: String): InspirationItem? = loadRemoteItem("", themeId)

    suspend fun loadRemoteItem(packageId: String, itemId: String): InspirationItem? {
        if (itemId.isBlank()) return null
        val json = withContext(Dispatchers.IO) { MaterialNewApi().getMaterial(itemId, 0) }
        val bean = Gson().fromJson(json, MaterialBeanWrap::class.java)?.materialBean ?: return null
        return toItem(bean, packageId)
    }

    suspend fun loadArtPhotoRemoteItem(themeId: String): InspirationItem? = ArtPhotoThemeRemoteItemLoader(this, themeId)()

    suspend fun fetchThemeItem(packageId: String, themeId: String): InspirationItem? = loadPackageThemeRemoteItem(packageId, themeId)

    // ---- styles ----

    fun buildStyles(parsed: List<MaterialBean>): List<StyleItem> = parsed.map { m ->
        val chinese = Locale.getDefault().language == "zh"
        StyleItem(m.id.toString(), if (chinese && m.materialNameZh.isNotBlank()) m.materialNameZh else m.materialName,
            m.materialKeyword, m.getFirstUrl(m.materialPicUrl), m.materialType, m.isProValue)
    }

    /** The style row, the selected style told apart by colour. */
    fun notifyStyleChanged() {
        binding.createStyles.removeAllViews()
        for (style in styles) {
            val chip = TextView(context).apply {
                text = style.name
                gravity = Gravity.CENTER
                setPadding(dp(12), 0, dp(12), 0)
                setBackgroundResource(R.drawable.quickart_button)
                setTextColor(if (style.id == selectedStyle.id) 0xFFFFCC00.toInt() else 0xFFFFFFFF.toInt())
                setOnClickListener {
                    selectedStyle = style
                    notifyStyleChanged()
                }
            }
            binding.createStyles.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .apply { marginEnd = dp(6) })
        }
    }

    fun openStyle(id: String) {
        selectedStyle = styles.firstOrNull { it.id == id } ?: return
        notifyStyleChanged()
    }

    // ---- sheets ----

    internal fun sheet(title: String): Pair<BottomSheetDialog, View> {
        currentSheet?.dismiss()
        val view = activity.layoutInflater.inflate(R.layout.dialog_create_sheet, null, false)
        view.findViewById<TextView>(R.id.createSheetTitle)!!.text = title
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(view)
        currentSheet = dialog
        return dialog to view
    }

    /** A row of a list: the picture and the title; its tap runs onClick. */
    private fun row(title: String, imageUrl: String, onClick: () -> Unit): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(4), 0, dp(4))
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        if (imageUrl.isNotBlank()) Glide.with(activity.applicationContext).load(imageUrl).into(image)
        addView(image, LinearLayout.LayoutParams(dp(56), dp(56)))
        addView(TextView(context).apply {
            text = title
            setTextColor(0xFFFFFFFF.toInt())
            setPadding(dp(12), 0, 0, 0)
        })
        setOnClickListener { onClick() }
    }

    private fun listSheet(title: String, rows: List<Pair<InspirationItem?, LoadPackageData?>>, onRow: (BottomSheetDialog, Int) -> () -> Unit): Pair<BottomSheetDialog, View> {
        val (dialog, view) = sheet(title)
        val list = view.findViewById<LinearLayout>(R.id.createSheetList)!!
        rows.forEachIndexed { i, (item, pkg) ->
            val action = onRow(dialog, i)
            list.addView(row(item?.title ?: pkg?.packageName.orEmpty(), item?.imageUrl ?: pkg?.items?.firstOrNull()?.imageUrl.orEmpty()) { action() })
        }
        return dialog to view
    }

    // ---- inspirations ----

    /** The first inspirations on the tab; a tap fills in the prompt. */
    private fun renderInspirations() {
        binding.createInspirations.removeAllViews()
        for (item in visibleInspirations) binding.createInspirations.addView(row(item.title, item.imageUrl) { selectInspirationItem(item, null) })
    }

    /** The inspiration packages, or the package of this category. */
    fun openInspirationCategory(category: String?) {
        val pkg = category?.let { c -> inspirations.firstOrNull { it.packageId == c || it.packageName == c } }
        if (pkg != null) return selectInspirationPackage(pkg, null)
        if (inspirations.isEmpty()) return toast(context.getString(R.string.native_create_no_inspiration))
        listSheet(context.getString(R.string.quickart_create_inspirations), inspirations.map { null to it }) { dialog, i ->
            InspirationPackageAction(dialog, this, inspirations[i], null)
        }.first.show()
    }

    fun selectInspirationPackage(pkg: LoadPackageData, forceImageToImageType: String?) = showImageToImage(pkg, forceImageToImageType.orEmpty())

    /**
     * A package's cards in a sheet, with More (its next page). A card of an image-to-image type
     * opens that painting theme; one of no type fills in the prompt.
     */
    fun showImageToImage(pkg: LoadPackageData, forceImageToImageType: String) {
        val (dialog, view) = listSheet(pkg.packageName, pkg.items.map { it to null }) { dialog, i ->
            InspirationCardAction(this, pkg.items[i], dialog, forceImageToImageType)
        }
        view.findViewById<View>(R.id.createSheetMore)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val current = (inspirations + faceSwapPackages + paintingPackages).firstOrNull { it.packageId == pkg.packageId } ?: pkg
                scope.launch { LoadMoreInspirationsRunner(this@NativeCreateController, forceImageToImageType, current)() }
            }
        }
        dialog.show()
    }

    /** Stores a package after a page of it came; the next page to ask for is the one after. */
    fun setPackageData(pkg: LoadPackageData) {
        val next = if (pkg.totalCount == 0) pkg else pkg.copy(page = pkg.page + 1)
        for (list in listOf(inspirations, paintingPackages)) {
            val i = list.indexOfFirst { it.packageId == pkg.packageId }
            if (i >= 0) list[i] = next
        }
    }

    fun selectInspirationItem(item: InspirationItem, forceImageToImageType: String?) {
        if (forceImageToImageType.isNullOrEmpty()) {
            scope.launch { InspirationApplyTask(this@NativeCreateController, item).run() }
        } else {
            selectThemeItem(item)
            openTheme(item, forceImageToImageType)
        }
    }

    /** An inspiration's prompt goes into the prompt box, with its style when it names one. */
    fun applyInspirationStyle(item: InspirationItem, themeId: String) {
        binding.createPrompt.setText(item.prompt.ifBlank { item.title })
        styles.firstOrNull { it.id == themeId }?.let {
            selectedStyle = it
            notifyStyleChanged()
        }
        refreshState()
    }

    fun openInspirationPreview(packageId: String, themeId: String) {
        pendingRequest = themeId
        scope.launch { inspirationPreviewLoad(packageId, themeId) }
    }

    /** An inspiration shown large with its prompt; Use fills it in. */
    fun showInspirationPreview(item: InspirationItem) {
        val (dialog, view) = sheet(item.title)
        view.findViewById<ImageView>(R.id.createSheetImage)!!.apply {
            visibility = View.VISIBLE
            Glide.with(activity.applicationContext).load(item.imageUrl).into(this)
        }
        view.findViewById<TextView>(R.id.createSheetText)!!.apply {
            text = item.prompt
            visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.createSheetUse)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                dialog.dismiss()
                selectInspirationItem(item, null)
            }
        }
        dialog.show()
    }

    /** An inspiration by its material id: the loaded one, else the server's. */
    fun applyInspiration(key: String) {
        val item = inspirations.flatMap { it.items }.firstOrNull { it.id == key }
        if (item != null) return selectInspirationItem(item, null)
        scope.launch {
            val remote = runCatching { loadRemoteItem(key) }.getOrNull()
            if (!isActive) return@launch
            if (remote == null) toast(context.getString(R.string.native_create_theme_not_found)) else selectInspirationItem(remote, null)
        }
    }

    // ---- painting themes (image to image) ----

    /** The own-photo entry: a picture is picked to paint, with no theme. */
    fun openMaterial() {
        kind = ""
        selectedTheme = null
        refreshState()
        ReferencePickerAction(this)()
    }

    /** The painting packages (or the one of packageId); a card opens its theme. */
    fun openMaterialPackage(packageId: String, forceImageToImageType: String) {
        scope.launch {
            val packages = loadGroup(PAINTING)
            if (!isActive) return@launch
            paintingPackages.clear()
            paintingPackages.addAll(packages)
            val type = forceImageToImageType.ifBlank { PAINTING }
            val pkg = packages.firstOrNull { it.packageId == packageId }
            if (pkg != null) return@launch selectImageToImagePackage(pkg, type)
            if (packages.isEmpty()) return@launch toast(context.getString(R.string.native_create_material_empty))
            listSheet(context.getString(R.string.quickart_create_type_image), packages.map { null to it }) { dialog, i ->
                ImageToImageItemAction(dialog, this@NativeCreateController, packages[i], type)
            }.first.show()
        }
    }

    fun selectImageToImagePackage(pkg: LoadPackageData, forcedImageToImageType: String) = showImageToImage(pkg, forcedImageToImageType)

    fun openPackageTheme(packageId: String, themeId: String, themeName: String) {
        pendingThemeRequest = "$packageId:$themeId:$themeName"
        scope.launch { openPackageThemeTask(this@NativeCreateController, packageId, themeId, PAINTING) }
    }

    fun selectThemeItem(item: InspirationItem) {
        kind = ""
        selectedTheme = item
        themeParams = null
        refreshOptionState()
    }

    /** A painting theme is the tab's type now; with no picture yet, one is picked. */
    fun openTheme(item: InspirationItem, forcedImageToImageType: String) {
        selectThemeItem(item)
        refreshState()
        if (imagePath == null && referenceImagePath == null) ReferencePickerAction(this)()
    }

    /** A painting theme with its cropped picture and the painting's settings: drawn at once. */
    fun openThemeWithImage(item: InspirationItem, croppedPath: String, forcedImageToImageType: String, cropRatio: Float,
        similarityRate: Double, resolutionType: Int, consumeType: String) {
        selectThemeItem(item)
        imagePath = croppedPath
        themeParams = mapOf("cropRatio" to cropRatio, "similarity" to similarityRate, "resolutionType" to resolutionType)
        pendingConsumeType = consumeType
        refreshState()
        scope.launch { startDraw(consumeType) }
    }

    // ---- blending, cartoon to real ----

    /** Two pictures blended: the first picture, then the face picture. */
    fun openImageBlending() {
        kind = BLENDING
        selectedTheme = null
        awaitingFirstImage = true
        firstImagePath = null
        firstImageList = emptyList()
        referenceImagePath = null
        refreshState()
        ReferencePickerAction(this)()
    }

    /** A cartoon picture painted as a real one. */
    fun openCartoonToReal() {
        kind = CARTOON
        selectedTheme = null
        awaitingFirstImage = false
        refreshState()
        ReferencePickerAction(this)()
    }

    fun showSelectFaceHint() {
        binding.createReferenceHint.text = context.getString(R.string.native_create_select_face_image)
        binding.createReferenceHint.visibility = View.VISIBLE
    }

    // ---- face swap, art photo ----

    private suspend fun loadFaceSwapPackages(): List<LoadPackageData> {
        val packages = loadGroup(FACE_SWAP)
        faceSwapPackages.clear()
        faceSwapPackages.addAll(packages)
        return packages
    }

    /** The face-swap packages; one opens its themes. */
    fun openFaceSwap() {
        scope.launch {
            val packages = loadFaceSwapPackages()
            if (!isActive) return@launch
            if (packages.isEmpty()) return@launch toast(context.getString(R.string.native_create_face_swap_theme_not_found))
            listSheet(context.getString(R.string.quickart_create_face_swap), packages.map { null to it }) { dialog, i ->
                FaceSwapPackageConfirmAction(dialog, this@NativeCreateController, packages[i])
            }.first.show()
        }
    }

    fun openFaceSwapPackage(packageId: String) {
        scope.launch {
            val pkg = loadFaceSwapPackages().firstOrNull { it.packageId == packageId }
            if (!isActive) return@launch
            if (pkg == null) toast(context.getString(R.string.native_create_face_swap_theme_not_found)) else selectFaceSwapPackage(pkg)
        }
    }

    /** A face-swap package's themes, with More while it has more and Use (its first theme). */
    fun selectFaceSwapPackage(pkg: LoadPackageData) {
        shownFaceSwapPackage = pkg.packageId
        val (dialog, view) = listSheet(pkg.packageName, pkg.items.map { it to null }) { dialog, i ->
            FaceSwapCardClickAction(this, dialog, pkg.items[i])
        }
        view.findViewById<View>(R.id.createSheetMore)!!.apply {
            visibility = if (pkg.page > 0) View.VISIBLE else View.GONE
            setOnClickListener { scope.launch { loadMoreFaceSwapItems(pkg) } }
        }
        val confirm = FaceSwapItemsConfirmAction(dialog, this, pkg)
        view.findViewById<View>(R.id.createSheetUse)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { confirm() }
        }
        dialog.setOnDismissListener { if (currentSheet == dialog) shownFaceSwapPackage = null }
        dialog.show()
    }

    fun applyPackageData(pkg: LoadPackageData) {
        val i = faceSwapPackages.indexOfFirst { it.packageId == pkg.packageId }
        if (i >= 0) faceSwapPackages[i] = pkg else faceSwapPackages.add(pkg)
    }

    /** A package's themes changed: its sheet shows them again. */
    fun notifyPackageChanged(pkg: LoadPackageData) {
        if (shownFaceSwapPackage == pkg.packageId) selectFaceSwapPackage(pkg)
    }

    fun applyFaceSwapPackage(pkg: LoadPackageData) {
        pkg.items.firstOrNull()?.let { onItemSelected(it, "", "") }
    }

    fun onItemSelected(item: InspirationItem, selectedImage: String, selectedFaceImage: String) =
        applyFaceSwapTheme(item, selectedImage, selectedFaceImage)

    /** The face swap of a theme's picture: the picker takes the user's photo and runs it. */
    fun applyFaceSwapTheme(item: InspirationItem, selectedImage: String, selectedFaceImage: String) {
        ImagePickActivity.startFaceSwap(activity, item.packageId.ifBlank { "custom" }, item.id, item.imageUrl, "创作", FACE_SWAP, item.faceCount)
    }

    fun parseFaceSwapTheme(action: String): FaceSwapTheme {
        val ids = action.substringAfter(':', "").split(':', limit = 3)
        return FaceSwapTheme(ids.getOrElse(0) { "" }.trim(), ids.getOrElse(1) { "" }.trim(), Uri.decode(ids.getOrElse(2) { "" }).trim(), "")
    }

    fun openFaceSwapTheme(packageId: String, themeId: String, themeName: String, themeIcon: String) {
        lastFaceSwapTheme = FaceSwapTheme(packageId, themeId, themeName, themeIcon)
        pendingRequest = themeId
        scope.launch { faceSwapThemeLoad(packageId, themeId, imagePath.orEmpty(), "") }
    }

    /** Loads the last face-swap theme again. */
    fun refreshFaceSwapTheme() {
        lastFaceSwapTheme?.let { openFaceSwapTheme(it.packageId, it.themeId, it.themeName, it.themeIcon) }
    }

    /** An art-photo theme by its id; with none, the themes to pick from (the face-swap group's pictures). */
    fun openArtPhotoTheme(themeId: String) {
        if (themeId.isNotBlank()) {
            pendingRequest = themeId
            scope.launch { openArtPhotoThemeLoad(themeId) }
            return
        }
        scope.launch {
            val items = loadFaceSwapPackages().flatMap { it.items }
            if (!isActive) return@launch
            if (items.isEmpty()) return@launch toast(context.getString(R.string.native_create_art_photo_theme_not_found))
            listSheet(context.getString(R.string.quickart_create_art_photo), items.map { it to null }) { dialog, i ->
                { dialog.dismiss(); applyArtPhotoTheme(items[i]) }
            }.first.show()
        }
    }

    /** An art photo: the user's face put into the theme's picture. */
    fun applyArtPhotoTheme(item: InspirationItem) {
        ImagePickActivity.startFaceSwap(activity, item.packageId.ifBlank { "custom" }, item.id, item.imageUrl, "艺术照", "art_photo", item.faceCount)
    }

    // ---- picking and checking a picture ----

    /** A picked picture is copied into the tab's own files and checked. */
    private fun onPicked(uri: Uri, onSafe: (String) -> Unit) {
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                runCatching {
                    val out = File(File(context.cacheDir, "create").apply { mkdirs() }, "pick_${System.currentTimeMillis()}.png")
                    context.contentResolver.openInputStream(uri)!!.use { input -> out.outputStream().use { input.copyTo(it) } }
                    out.path
                }.getOrNull()
            }
            if (path == null) return@launch toast(context.getString(R.string.hp488))
            pendingPath = path
            checkPickedImage(path, onSafe)
        }
    }

    /** Where a checked picture goes: the reverse prompt, the painted picture or the reference. */
    private fun safeHandler(): (String) -> Unit = when {
        cameraTarget == CameraTarget.REVERSE_PROMPT -> ReversePromptPathAction(this)
        selectedTheme != null || kind == CARTOON -> ImageToImageSafePathHandler(this)
        else -> ReferenceImagePathAction(this)
    }

    fun openCamera() {
        runCatching { cameraLauncher?.launch(null) }
            .onFailure { toast(context.getString(R.string.native_create_camera_permission_denied)) }
    }

    private fun onPictureTaken(bitmap: Bitmap) {
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                val out = File(File(context.cacheDir, "create").apply { mkdirs() }, "camera_${System.currentTimeMillis()}.png")
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                out.path
            }
            pendingPath = path
            checkPickedImage(path, if (cameraTarget == CameraTarget.REVERSE_PROMPT) TakePictureResultHandler(this@NativeCreateController) else safeHandler())
        }
    }

    /** The AI server's check of a picture (v3/imageCheck). */
    suspend fun checkImage(path: String): Boolean = withContext(Dispatchers.IO) {
        AiServiceApi.startStep("v3/imageCheck", mapOf("file" to File(path)), emptyMap()).code == 0
    }

    suspend fun containsNsfw(path: String): Boolean = withContext(Dispatchers.IO) { nsfwChecker.isNsfw(context, path) }

    suspend fun findFaces(path: String): List<Face> = withContext(Dispatchers.IO) { detectFaces(path) }

    /** The faces the AI server finds in a picture, each cut out. */
    fun detectFaces(path: String): List<Face> {
        val picture = BitmapFactory.decodeFile(path) ?: return emptyList()
        return runBlocking { AiServiceApi.detectFaces(File(path)) }.mapNotNull { box ->
            val left = box.left.coerceIn(0, picture.width - 1)
            val top = box.top.coerceIn(0, picture.height - 1)
            val width = box.width().coerceIn(1, picture.width - left)
            val height = box.height().coerceIn(1, picture.height - top)
            Face(Bitmap.createBitmap(picture, left, top, width, height))
        }
    }

    suspend fun checkImageFaceCount(path: String, event: String): Int {
        g_2.g(analyticsContext, event + "_人脸检测")
        return findFaces(path).size
    }

    /** A picture of the tab's own files that is no longer used is deleted. */
    fun releaseImage(path: String) {
        if (path.isBlank() || path == imagePath || path == referenceImagePath || path == firstImagePath) return
        val file = File(path)
        if (file.parentFile == File(context.cacheDir, "create")) file.delete()
    }

    fun applyPicked(path: String) {
        if (pendingPath == path) pendingPath = null
        binding.createReferenceHint.visibility = View.GONE
    }

    fun notifyNoFace() {
        binding.createReferenceHint.text = context.getString(R.string.hp145)
        binding.createReferenceHint.visibility = View.VISIBLE
    }

    /** A pick ended without a picture: the next capture fills the reference again. */
    fun resetPicker() {
        pendingPath = null
        cameraTarget = CameraTarget.REFERENCE
    }

    fun finishPicking() = refreshState()

    // ---- the tab's views ----

    fun refreshImageState() {
        val shown = imagePath ?: referenceImagePath
        if (shown != null) Glide.with(activity.applicationContext).load(shown).into(binding.createReference) else binding.createReference.setImageDrawable(null)
        binding.createFirstImage.visibility = if (kind == BLENDING && firstImagePath != null) View.VISIBLE else View.GONE
        firstImagePath?.let { Glide.with(activity.applicationContext).load(it).into(binding.createFirstImage) }
    }

    fun updateReferenceUi() = refreshImageState()

    /** The type option: the painting theme, the blending, cartoon to real, or text or image to image. */
    fun refreshOptionState() {
        binding.createOptionType.text = selectedTheme?.title ?: context.getString(when {
            kind == BLENDING -> R.string.quickart_create_blending
            kind == CARTOON -> R.string.quickart_create_cartoon
            imagePath != null || referenceImagePath != null -> R.string.quickart_create_type_image
            else -> R.string.quickart_create_type_text
        })
        updateCountViews()
    }

    fun refreshState() {
        refreshImageState()
        refreshOptionState()
        refreshDrawState()
    }

    fun updateCountViews() {
        binding.createOptionCount.text = context.getString(R.string.quickart_create_count, currentCount)
    }

    fun refreshCreateOptions() {
        refreshOptionState()
        updateSelection()
    }

    fun setCreateMode(mode: CreateOptionMode) = selectOptionMode(mode)

    /** The choices of the option being edited (count or ratio) under the options; none for the type. */
    fun selectOptionMode(mode: CreateOptionMode) {
        optionMode = mode
        updateSelection()
    }

    fun updateSelection() {
        val choices = binding.createChoices
        choices.removeAllViews()
        choices.visibility = if (optionMode == CreateOptionMode.TYPE) View.GONE else View.VISIBLE
        fun choice(label: String, selected: Boolean, action: () -> Unit) = choices.addView(TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(dp(12), 0, dp(12), 0)
            setBackgroundResource(R.drawable.quickart_button)
            setTextColor(if (selected) 0xFFFFCC00.toInt() else 0xFFFFFFFF.toInt())
            setOnClickListener { action() }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply { marginEnd = dp(6) })
        when (optionMode) {
            CreateOptionMode.COUNT -> for (count in 1..4) choice(context.getString(R.string.quickart_create_count, count), count == currentCount, RenderCountsAction(this, count))
            CreateOptionMode.RATIO -> for (ratio in AspectRatio.values()) choice(ratio.label(context), ratio == selectedRatio, RatioSelectAction(this, ratio))
            CreateOptionMode.TYPE -> {}
        }
    }

    /** The consume type of what Generate would run now. */
    private fun currentConsumeType(): String = if (imagePath == null && referenceImagePath == null) "GeminiToImage" else "ImageToImage"

    /** Prices the draw (its points, the balance) and shows whether one is running. */
    fun refreshDrawState() {
        val consumeType = currentConsumeType()
        pendingConsumeType = consumeType
        scope.launch {
            updateDrawStateBlock(this@NativeCreateController, consumeType)
            balance = withContext(Dispatchers.IO) { PointsBalanceLookup()() }
            if (isActive) showDrawTip()
        }
    }

    private fun showDrawTip() {
        val points = drawProgress ?: return
        binding.createDrawTip.text = context.getString(R.string.quickart_create_draw_tip, points * currentCount, balance?.toString() ?: "–")
    }

    fun setDrawingState(drawing: Boolean) {
        this.drawing = drawing
        binding.createGenerate.isEnabled = !drawing
        showDrawTip()
    }

    fun renderWorkerStatus(status: Map<String, Any?>?) {
        binding.createStatus.text = when (status?.get("state")) {
            "running" -> context.getString(R.string.quickart_studio_running, (status["process"] as? Number)?.toInt() ?: 0)
            "success" -> context.getString(R.string.quickart_create_done)
            "failure" -> context.getString(R.string.quickart_studio_failed, (status["errorCode"] as? Number)?.toInt() ?: 0)
            else -> ""
        }
    }

    /** The draw ended: Generate is on again and the balance is read again. */
    fun syncWorkerStatus(status: LinkedHashMap<String, Any?>?) {
        if (status?.get("state") == "running") return
        setDrawingState(false)
        refreshDrawState()
    }

    // ---- generate ----

    /**
     * Generate: a painting theme with its picture goes to the painting screen (crop, similarity,
     * the painting's points); anything else is drawn here.
     */
    private fun generate() {
        if (drawing) return
        val theme = selectedTheme
        val input = imagePath ?: referenceImagePath
        if (theme != null && input != null && themeParams == null) {
            ImageCropActivity.start(activity, input, theme.configUrl, theme.id, theme.title)
            return
        }
        scope.launch { startDraw(currentConsumeType()) }
    }

    /** Checks the prompt and the points (too few: the message and the VIP page), then draws. */
    private suspend fun startDraw(consumeType: String) {
        val prompt = binding.createPrompt.text.toString().trim()
        if (kind == BLENDING && (firstImagePath == null || referenceImagePath == null)) return toast(context.getString(R.string.native_create_select_face_image))
        if (prompt.isEmpty() && imagePath == null && referenceImagePath == null) return toast(context.getString(R.string.quickart_create_prompt_needed))
        val points = requiredPointsFor(consumeType)
        val balance = withContext(Dispatchers.IO) { PointsBalanceLookup()() } ?: 0
        if (!isAlive) return
        if (balance < points * currentCount) {
            toast(context.getString(R.string.quickart_pick_not_enough_points, points * currentCount))
            if (!AppConfig.isVip) VipActivityLauncher.launch(NativeVipActivity, activity, "text_to_image")
            return
        }
        drawPrompt = prompt
        drawPoints = points
        pendingConsumeType = consumeType
        DrawResultStep(this)().onFailure { toast(context.getString(R.string.hp142)) }
    }

    /** The params of one AI step of the draw: its kind, prompt with the style's words, size, pictures and points. */
    suspend fun buildParams(prompt: String, consumeType: String, points: Int): Map<String, Any?> {
        val input = if (kind == BLENDING) firstImagePath else imagePath ?: referenceImagePath
        val ratio = selectedRatio
        val width = if (ratio.width >= ratio.height) 1024 else 1024 * ratio.width / ratio.height
        val height = if (ratio.height >= ratio.width) 1024 else 1024 * ratio.height / ratio.width
        val aiType = if (input == null) "aiTextToImage" else "aiPainting"
        val params = linkedMapOf<String, Any?>(
            "aiType" to aiType,
            "consumeType" to consumeType,
            "points" to points,
            "content" to listOf(prompt, selectedStyle.prompt).filter { it.isNotBlank() }.joinToString(", "),
            "prompt" to prompt,
            "style" to selectedStyle.name,
            "styleId" to selectedStyle.id,
            "width" to width,
            "height" to height,
            "aspect_ratio" to "${ratio.width}:${ratio.height}",
            "isVip" to AppConfig.isVip,
            "source_page" to "创作",
            "material_type" to when {
                kind == BLENDING -> "ImageBlending"
                kind == CARTOON -> "CartoonToReal"
                input == null -> "TextToImage"
                else -> "ImageToImage"
            },
            "type" to if (input == null) 6 else 3,
            "count" to currentCount,
            "nativeStudioKey" to "$aiType|${input.orEmpty()}|${System.nanoTime()}",
        )
        if (input != null) params["filePath"] = input
        if (kind == BLENDING) params["templatePath"] = referenceImagePath
        selectedTheme?.let {
            params["materialId"] = it.id
            params["config"] = it.configUrl
        }
        themeParams?.let { params.putAll(it) }
        return params
    }

    /** Runs the draw: currentCount AI steps, each a new work of the studio, which then shows them. */
    suspend fun runDraw() {
        val consumeType = pendingConsumeType ?: currentConsumeType()
        var first: NativeStudioStore.StudioItem? = null
        repeat(currentCount) {
            val params = loadDrawParams(drawPrompt, consumeType, drawPoints)
            val input = params["filePath"]?.toString().orEmpty()
            val work = NativeStudioStore.createItem(input, Gson().toJson(MapData(params)), input, drawPoints, drawPrompt, params["type"] as Int)
            WorkerLauncher.enqueue(activity.applicationContext, params)
            if (first == null) first = work
        }
        themeParams = null
        setDrawingState(true)
        pollJob?.cancel()
        pollJob = scope.launch { pollWorkerState(this@NativeCreateController) }
        activity.startActivity(Intent(activity, NativeStudioActivity::class.java).putExtra("studioFocusId", first!!.id))
    }

    // ---- reverse prompt ----

    fun applyReversePromptPath(path: String) = startReversePrompt(path)

    /** Reads a prompt from the picture (the AI server), with a sheet to cancel the wait. */
    fun startReversePrompt(path: String) {
        cameraTarget = CameraTarget.REFERENCE
        val (dialog, view) = sheet(context.getString(R.string.quickart_create_reverse_prompt))
        view.findViewById<TextView>(R.id.createSheetText)!!.apply {
            text = context.getString(R.string.quickart_create_reading)
            visibility = View.VISIBLE
        }
        val job = Ref.ObjectRef<Job?>()
        val cancel = ReversePromptLoadingCancelAction(LoadingDialogCancelAction(this, job), dialog)
        view.findViewById<View>(R.id.createSheetCancel)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { cancel() }
        }
        dialog.show()
        job.element = scope.launch { ReversePromptAction(this@NativeCreateController, path, dialog).run() }
    }

    fun applyReversePrompt(prompt: String) {
        binding.createPrompt.setText(prompt)
        refreshState()
    }
}
