package com.sysalor.quickart.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.ad.AdLoad
import com.sysalor.quickart.ad.NativeAdView
import com.sysalor.quickart.plugins.AdManager2
import com.sysalor.quickart.plugins.AdPlacementConfig
import com.sysalor.quickart.ui.model.MaterialBean
import com.sysalor.quickart.ui.model.MaterialTypeAndMaterialsBean
import com.sysalor.quickart.utils.AppUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A material group of the material server (materialType) as a page: its packages, filtered by the
 * page, as a grid of cards under a strip of package tabs, or as one horizontal row of cards per
 * package. A card's tap hands its action (openActionPrefix, see [buildOpenAction]) to the main
 * screen, which goes on with it; the page's flags choose what else it shows.
 */
abstract class MaterialThemeListActivity : AppCompatActivity() {
    abstract val materialType: String
    abstract val openActionPrefix: String
    abstract val pageTitle: String
    abstract val emptyMessage: String

    /** One row of cards per package, each package's cards read in full, instead of one grid. */
    open val useHorizontalPackageSections = false
    /** The home native ad above the cards. */
    open val showHomeNativeAd = false
    /** A picture header (categoryHeaderBackgroundUrl) that folds away once the cards scroll. */
    open val useCollapsingCategoryHeader = false
    open val showCategoryStrip = true
    /** An entry to start from the user's own photo instead of a material. */
    open val showCustomPhotoEntry = true
    /** The title stays the page's when a package tab is picked, instead of the package's name. */
    open val keepPageTitleOnCategoryTabs = false
    /** A strip of a card's other pictures under its picture. */
    open val showMaterialCardPreviewStrip = true
    /** A card's tap opens the photo list of its face-swap template (the picker) instead of handing on its action. */
    open val openMaterialCardAsPhotoList = false
    /** The title sits right after the back button instead of in the middle. */
    open val showTitleAfterBack = false
    open val showMaterialCardTitleTopStart = false
    /** A card's likes and PRO mark. */
    open val showMaterialCardMeta = true
    /** A card's tap opens a sheet with its picture and both its actions. */
    open val showMaterialPreviewBottomSheet = false

    open fun filterPackages(packages: List<MaterialPackage>): List<MaterialPackage> = packages

    open fun buildOpenAction(item: MaterialCardItem): String = "$openActionPrefix${item.id}:${item.materialId}:${item.title}"

    open fun buildTryAction(item: MaterialCardItem): String = buildOpenAction(item)

    /** Reports a card's tap; only pages with their own events report one. */
    open fun reportMaterialClick(item: MaterialCardItem) {}

    /** The own-photo entry: the main screen's image-to-image from a photo of the user's. */
    open fun openCustomPhotoEntry() = deliverAction("open_material")

    /** A package's "More": its tab is picked. */
    open fun openPackageList(pkg: MaterialPackage) {
        selectedPackageId = pkg.id
        render()
    }

    open fun categoryHeaderBackgroundUrl(): String = ""

    /** The packages of a type list with the cards of their materials. */
    fun parsePackages(packageList: List<MaterialTypeAndMaterialsBean>): List<MaterialPackage> = packageList.map { type ->
        val chinese = Locale.getDefault().language == "zh"
        val title = if (chinese && type.nameZh.isNotBlank()) type.nameZh else type.name
        MaterialPackage(id = type.id.toString(), title = title, mainPic = type.getFirstUrl(type.iconUrl),
            items = parseListItems(type.id.toString(), title, type.materialList), titleLang = title, titleEn = type.name)
    }

    /** The cards of a package's materials. */
    fun parseListItems(packageId: String, packageTitle: String, materials: List<MaterialBean>): List<MaterialCardItem> = materials.map { m ->
        val chinese = Locale.getDefault().language == "zh"
        val title = if (chinese && m.materialNameZh.isNotBlank()) m.materialNameZh else m.materialName
        val pictures = m.materialPicUrl.map { it.url }.filter { it.isNotBlank() }
        MaterialCardItem(id = packageId, materialId = m.id.toString(), key = m.id.toString(), name = m.materialName, title = title,
            titleLang = title, titleEn = m.materialName, categoryName = packageTitle, imageUrl = pictures.firstOrNull(),
            thumbnailUrl = m.getFirstUrl(m.materialIconUrl).ifBlank { null }, pictures = pictures,
            configUrl = m.getFirstUrl(m.jsonUrlList), faceCount = m.multiPara.materialFace.toIntOrNull() ?: 1,
            likeCount = m.likeCount, isPro = m.isPro)
    }

    private var packages: List<MaterialPackage> = emptyList()
    private var selectedPackageId: String? = null
    private lateinit var list: RecyclerView
    private lateinit var title: TextView
    private lateinit var header: View
    private lateinit var empty: TextView
    private lateinit var strip: LinearLayout
    private val rows = mutableListOf<Any>()

    override fun attachBaseContext(newBase: Context?) {
        val language = newBase?.getSharedPreferences("collage_maker", Context.MODE_PRIVATE)?.getString("LANGUAGE", null)
        super.attachBaseContext(newBase?.let { AppUtils.wrapContext(it, language) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_theme_list)
        list = findViewById(R.id.materialList)!!
        title = findViewById(R.id.materialTitle)!!
        header = findViewById(R.id.materialHeader)!!
        empty = findViewById(R.id.materialEmpty)!!
        strip = findViewById(R.id.materialStrip)!!
        findViewById<View>(R.id.materialBack)!!.setOnClickListener { finish() }
        title.text = pageTitle
        title.gravity = if (showTitleAfterBack) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        findViewById<View>(R.id.materialCustomPhoto)!!.apply {
            visibility = if (showCustomPhotoEntry) View.VISIBLE else View.GONE
            setOnClickListener { openCustomPhotoEntry() }
        }
        if (useCollapsingCategoryHeader) {
            header.visibility = View.VISIBLE
            findViewById<TextView>(R.id.materialHeaderTitle)!!.text = pageTitle
            Glide.with(this).load(categoryHeaderBackgroundUrl().ifBlank { null }).into(findViewById<ImageView>(R.id.materialHeaderImage)!!)
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    header.visibility = if (recyclerView.canScrollVertically(-1)) View.GONE else View.VISIBLE
                }
            })
        }
        list.layoutManager = if (useHorizontalPackageSections) LinearLayoutManager(this) else GridLayoutManager(this, 2)
        list.adapter = CardAdapter()
        if (showHomeNativeAd) loadHomeNativeAd()
        empty.text = getString(R.string.quickart_material_loading)
        empty.visibility = View.VISIBLE
        lifecycleScope.launch {
            packages = filterPackages(withContext(Dispatchers.IO) { loadPackagesLoaded() })
            render()
        }
    }

    /** Shows the packages: the tabs, then each package's row or the picked package's cards. */
    private fun render() {
        strip.removeAllViews()
        val picked = packages.firstOrNull { it.id == selectedPackageId }
        val sections = useHorizontalPackageSections && picked == null
        val stripShown = showCategoryStrip && !sections && packages.size > 1
        (strip.parent as View).visibility = if (stripShown) View.VISIBLE else View.GONE
        if (stripShown) {
            addTab(getString(R.string.quickart_material_all), null)
            packages.forEach { addTab(it.title, it.id) }
        }
        title.text = if (picked != null && !keepPageTitleOnCategoryTabs) picked.title else pageTitle
        rows.clear()
        if ((list.layoutManager is GridLayoutManager) == sections) list.layoutManager = if (sections) LinearLayoutManager(this) else GridLayoutManager(this, 2)
        if (sections) rows.addAll(packages.filter { it.items.isNotEmpty() })
        else rows.addAll((if (picked != null) listOf(picked) else packages).flatMap { it.items })
        empty.text = emptyMessage
        empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        list.adapter?.notifyDataSetChanged()
    }

    private fun addTab(text: String, packageId: String?) {
        val tab = layoutInflater.inflate(R.layout.item_material_tab, strip, false) as TextView
        tab.text = text
        tab.isSelected = packageId == selectedPackageId
        tab.setOnClickListener {
            selectedPackageId = packageId
            render()
        }
        strip.addView(tab)
    }

    private fun loadHomeNativeAd() {
        val container = findViewById<FrameLayout>(R.id.materialAdContainer)!!
        AdManager2.loadAd(this, "home_native", "layout_native_ad", AdPlacementConfig.enabled) {
            val ad = AdManager2.getSuccessResult("home_native") ?: return@loadAd
            val view = AdLoad.getAdView(ad, NativeAdView(this, R.layout.layout_native_ad).adView) ?: return@loadAd
            runOnUiThread {
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
            }
        }
    }

    /** A card's tap, as the page's flags say. */
    private fun open(item: MaterialCardItem) {
        reportMaterialClick(item)
        when {
            openMaterialCardAsPhotoList -> ImagePickActivity.startFaceSwap(this, item.id, item.materialId, item.imageUrl.orEmpty(),
                "素材", materialType, item.faceCount)
            showMaterialPreviewBottomSheet -> showPreviewSheet(item)
            else -> lifecycleScope.launch {
                // the image-to-image config of the material is fetched ahead, for the crop screen that follows
                if (item.configUrl.isNotBlank()) withContext(Dispatchers.IO) { prefetchImageToImageConfig(item.configUrl) }
                deliverAction(buildOpenAction(item))
            }
        }
    }

    private fun showPreviewSheet(item: MaterialCardItem) {
        val sheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_material_preview, null, false)
        Glide.with(this).load(item.imageUrl).into(view.findViewById<ImageView>(R.id.materialPreviewImage)!!)
        view.findViewById<TextView>(R.id.materialPreviewTitle)!!.text = item.title
        view.findViewById<View>(R.id.materialPreviewOpen)!!.setOnClickListener {
            sheet.dismiss()
            deliverAction(buildOpenAction(item))
        }
        view.findViewById<View>(R.id.materialPreviewTry)!!.setOnClickListener {
            sheet.dismiss()
            deliverAction(buildTryAction(item))
        }
        sheet.setContentView(view)
        sheet.show()
    }

    /** Hands an action to the main screen, which goes on with it, and closes this page. */
    private fun deliverAction(action: String) {
        startActivity(NativeMainActivity.createActionIntent(this, action, 0L))
        finish()
    }

    private fun bindCard(view: View, item: MaterialCardItem) {
        Glide.with(this).load(item.imageUrl ?: item.thumbnailUrl).into(view.findViewById<ImageView>(R.id.materialCardImage)!!)
        view.findViewById<TextView>(R.id.materialCardTitleTop)!!.apply {
            text = item.title
            visibility = if (showMaterialCardTitleTopStart) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.materialCardTitle)!!.apply {
            text = item.title
            visibility = if (showMaterialCardTitleTopStart) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.materialCardMeta)!!.apply {
            text = getString(R.string.quickart_material_likes, item.likeCount) + if (item.isPro) "  " + getString(R.string.quickart_material_pro) else ""
            visibility = if (showMaterialCardMeta) View.VISIBLE else View.GONE
        }
        val previews = view.findViewById<LinearLayout>(R.id.materialCardStrip)!!
        val others = item.pictures.drop(1)
        previews.visibility = if (showMaterialCardPreviewStrip && others.isNotEmpty()) View.VISIBLE else View.GONE
        for (i in 0 until previews.childCount) {
            val thumb = previews.getChildAt(i) as ImageView
            thumb.visibility = if (i < others.size) View.VISIBLE else View.GONE
            if (i < others.size) Glide.with(this).load(others[i]).into(thumb)
        }
        view.setOnClickListener { open(item) }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class CardAdapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = if (rows[position] is MaterialPackage) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(if (viewType == 1) R.layout.item_material_section else R.layout.item_material_card, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            if (row is MaterialCardItem) return bindCard(holder.itemView, row)
            val pkg = row as MaterialPackage
            holder.itemView.findViewById<TextView>(R.id.materialSectionTitle)!!.text = pkg.title
            holder.itemView.findViewById<View>(R.id.materialSectionMore)!!.setOnClickListener { openPackageList(pkg) }
            val cards = holder.itemView.findViewById<LinearLayout>(R.id.materialSectionCards)!!
            cards.removeAllViews()
            for (item in pkg.items) {
                val card = layoutInflater.inflate(R.layout.item_material_card, cards, false)
                card.layoutParams = LinearLayout.LayoutParams((resources.displayMetrics.density * 140).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                bindCard(card, item)
                cards.addView(card)
            }
        }
    }
}
