/*
 * Shows a list of languages read from a bundled JSON asset, marks the current choice and stores a
 * new one so the activity context and later screens use that locale. onCreate decides the mode
 * from the intent, fills selectedLanguage and selectedCountry from saved values or the device
 * locale, then builds the rows with loadLanguages and renderLanguages. A row tap changes the
 * selection and redraws every row; in splash mode the choice is saved only by the confirm button,
 * otherwise it is saved at once. saveSelectedLanguageAndFinish writes the preference that
 * attachBaseContext reads on the next start. A native ad is loaded in parallel and shown only
 * while the activity is still alive.
 */
package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.quickart.App
import com.sysalor.quickart.ad.NativeAdView
import com.sysalor.quickart.plugins.AdLoadOptions
import com.sysalor.quickart.plugins.AdManager2
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import ads.AdStatus
import databinding.ActivityNativeLanguageSettingBinding
import util.DpConverter
import kotlinx.coroutines.launch
import org.json.JSONObject

class NativeLanguageSettingActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_SPLASH_MODE = "splashMode"

        /** The language screen of the first start: the choice waits for the confirm button. */
        fun createIntent(context: Context): Intent =
            Intent(context, NativeLanguageSettingActivity::class.java).putExtra(EXTRA_SPLASH_MODE, true)
    }

    private lateinit var binding: ActivityNativeLanguageSettingBinding

    /**
     * Filled by loadLanguages in the asset's order and cleared on each call; renderLanguages makes
     * one row per entry.
     */
    private val languages = mutableListOf<LanguageItem>()
    private var splashMode = false
    /**
     * The current choice, compared against each item by isSelected and written out by
     * saveSelectedLanguageAndFinish; an empty country means no region part.
     */
    private var selectedLanguage: String = ""
    private var selectedCountry: String = ""

    /**
     * Wraps the base context in the stored language before any resources are read, so the screen's
     * own strings are already localized. The value comes from the "LANGUAGE" entry of the
     * "collage_maker" preferences, falling back to AppUtils.getDefaultLanguage when the entry is
     * absent or the read throws. If newBase is null, context stays null and null is passed to
     * super.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context: Context? = null
        newBase?.apply {
            var language = AppUtils.getDefaultLanguage(this)
            if (!TextUtils.isEmpty("LANGUAGE")) {
                runCatching {
                    language = getSharedPreferences(
                        "collage_maker",
                        Context.MODE_PRIVATE
                    ).getString(
                        "LANGUAGE",
                        language
                    ).toString()
                }
            }
            context = AppUtils.wrapContext(this, language)
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNativeLanguageSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applySystemBarInsets()

        // A missing or unreadable extra counts as false, which gives the settings variant with a
        // back button and no confirm button.
        splashMode = runCatching {
            intent.getBooleanExtra(EXTRA_SPLASH_MODE, false)
        }.getOrDefault(false)
        runCatching {
            binding.btnBack.visibility = if (splashMode) View.GONE else View.VISIBLE
        }
        runCatching {
            binding.btnBack.setOnClickListener { onBackClick(it) }
        }

        runCatching {
            binding.tvTitle.textSize = if (splashMode) 20f else 16f
        }
        runCatching {
            val params = binding.tvTitle.layoutParams as? FrameLayout.LayoutParams
            params?.gravity = if (splashMode) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
            params?.marginStart = if (splashMode) dp(19) else 0
        }
        runCatching {
            binding.btnConfirm.visibility = if (splashMode) View.VISIBLE else View.GONE
        }
        runCatching {
            binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        }

        // These keys are the ones saveSelectedLanguageAndFinish writes, so reopening the screen
        // shows the last saved choice.
        selectedLanguage = runCatching {
            AppUtils.getString("languageCodeSPKey", "") ?: ""
        }.getOrDefault("")
        selectedCountry = runCatching {
            AppUtils.getString("countryCodeSPKey", "") ?: ""
        }.getOrDefault("")
        // Only a blank language triggers the locale fallback. When the locale has no country,
        // AppUtils.getDefaultCountry supplies one, so a device locale of plain "en" can still
        // select an "en" row that has a country.
        if (selectedLanguage.isBlank()) {
            selectedLanguage = runCatching { AppUtils.getLocale(this).language }.getOrDefault("")
            selectedCountry = runCatching {
                val currentLocale = AppUtils.getLocale(this)
                if (TextUtils.isEmpty(currentLocale.country)) AppUtils.getDefaultCountry(this) else currentLocale.country
            }.getOrDefault("")
        }

        // Each step is wrapped separately, so a failed asset read or render still leaves the ad
        // load running.
        runCatching { loadLanguages() }
        runCatching { renderLanguages() }

        runCatching { loadNativeAd() }
    }

    /**
     * Reports isBack rather than languageChanged, so a caller can tell a cancel from a saved
     * choice; nothing is stored here.
     */
    private fun onBackClick(view: View) {
        runCatching {
            setResult(Activity.RESULT_OK, Intent().putExtra("isBack", true))
        }
        runCatching {
            finish()
        }
    }

    private fun onConfirmClick(view: View) {
        saveSelectedLanguageAndFinish()
    }

    /**
     * Redraws all rows so the check icon moves. Outside splash mode the tap is the final choice,
     * so the screen saves and closes right away.
     */
    private fun onLanguageClick(item: LanguageItem, layout: LinearLayout, view: View) {
        selectedLanguage = item.language
        selectedCountry = item.country
        runCatching { renderLanguages() }
        if (!splashMode) {
            runCatching { saveSelectedLanguageAndFinish() }
        }
    }

    /**
     * Builds the tag as language-country, e.g. "zh" and "TW" give "zh-TW", while "en" with a blank
     * country gives "en". Each write is wrapped on its own, so a failed preference write or
     * setLanguage call does not stop the result from being set or the activity from finishing.
     */
    private fun saveSelectedLanguageAndFinish() {
        val languageCode = if (selectedCountry.isBlank()) {
            selectedLanguage
        } else {
            "$selectedLanguage-$selectedCountry"
        }
        runCatching {
            if (!TextUtils.isEmpty("LANGUAGE")) {
                getSharedPreferences("collage_maker", Context.MODE_PRIVATE).edit {
                    putString("LANGUAGE", languageCode)
                }
            }
        }
        runCatching {
            AppUtils.saveString("languageCodeSPKey", selectedLanguage)
        }
        runCatching {
            AppUtils.saveString("countryCodeSPKey", selectedCountry)
        }
        runCatching {
            if (!TextUtils.isEmpty(languageCode)) {
                AppUtils.setLanguage(this, languageCode)
            }
        }
        runCatching {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("languageChanged", true)
            )
        }
        runCatching {
            finish()
        }
    }

    /**
     * Language must match case-insensitively first. In splash mode, non-Chinese items match on
     * language alone: with "en"/"US" selected, an "en"/"GB" row is checked too. A "zh"/"CN" row is
     * not checked when "zh"/"TW" is selected. Outside splash mode, the country must match in every
     * case.
     */
    private fun isSelected(item: LanguageItem): Boolean {
        if (!item.language.equals(selectedLanguage, ignoreCase = true)) {
            return false
        }
        // In splash mode only Chinese entries are told apart by country
        return if (splashMode) {
            !item.language.equals("zh", ignoreCase = true) || item.country.equals(selectedCountry, ignoreCase = true)
        } else {
            item.country.equals(selectedCountry, ignoreCase = true)
        }
    }

    /**
     * Multiplies by the screen density before handing the result to DpConverter.toPx.
     */
    private fun dp(value: Int): Int {
        return DpConverter.toPx(value * resources.displayMetrics.density)
    }

    /**
     * A missing or malformed asset makes the read return "" and the parse fail, which leaves the
     * list empty. Entries that are not objects are skipped, and fields missing from an entry
     * become "" through optString.
     */
    private fun loadLanguages() {
        languages.clear()
        val json = runCatching {
            assets.open("data/languageConfig.json").bufferedReader().use { it.readText() }
        }.getOrDefault("")
        val array = runCatching { JSONObject(json).optJSONArray("language") }.getOrNull() ?: return
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            languages.add(
                LanguageItem(
                    obj.optString("displayName"),
                    obj.optString("language"),
                    obj.optString("country")
                )
            )
        }
    }

    /**
     * Rebuilds the whole list on every call; removeAllViews prevents the rows of earlier calls
     * from piling up. Styling depends only on splashMode: splash shows name then check with
     * dividers, settings shows check then name on a card.
     */
    private fun renderLanguages() {
        binding.root.setBackgroundColor(Color.parseColor(if (splashMode) "#101104" else "#0A0A0A"))
        binding.languageScroll.setPadding(
            dp(if (splashMode) 0 else 16),
            dp(if (splashMode) 0 else 6),
            dp(if (splashMode) 0 else 16),
            dp(if (splashMode) 0 else 24)
        )
        binding.languageList.background = if (splashMode) null else getDrawable(R.drawable.bg_native_setting_card)
        binding.languageList.setPadding(
            0,
            if (splashMode) 0 else dp(6),
            0,
            if (splashMode) 0 else dp(6)
        )
        binding.languageList.removeAllViews()

        languages.forEachIndexed { index, item ->
            val selected = isSelected(item)
            val row = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
                // Rows are forced left to right, so the check and name keep the same sides even
                // when the chosen locale is right-to-left.
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                textDirection = View.TEXT_DIRECTION_LTR
                setPadding(
                    dp(if (splashMode) 19 else 18),
                    0,
                    dp(if (splashMode) 19 else 18),
                    0
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(if (splashMode) 56 else 54)
                )
                isClickable = true
                isFocusable = true
                // Gives the row the theme's touch feedback as a foreground; the typed array is
                // recycled once the drawable has been read.
                val attrs = obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
                foreground = attrs.getDrawable(0)
                attrs.recycle()
                setOnClickListener {
                    onLanguageClick(item, this, it)
                }
            }

            fun createCheck() = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (splashMode) dp(19) else dp(20),
                    if (splashMode) dp(19) else dp(20)
                )
                setImageResource(
                    if (splashMode) {
                        if (selected) R.drawable.ic_splash_language_select else R.drawable.ic_splash_language_unselect
                    } else {
                        if (selected) R.drawable.setting_btn_choice_press else R.drawable.setting_btn_choice
                    }
                )
            }

            fun createName() = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                text = item.displayName
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                textDirection = View.TEXT_DIRECTION_LTR
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setTextColor(Color.parseColor(if (splashMode) "#FFFFFF" else "#ECECEC"))
                textSize = if (splashMode) 15f else 14f
                maxLines = 1
            }

            if (splashMode) {
                row.addView(createName())
                row.addView(createCheck())
            } else {
                row.addView(createCheck())
                row.addView(
                    createName().apply {
                        setPadding(dp(14), 0, 0, 0)
                    }
                )
            }

            binding.languageList.addView(row)

            // Dividers go between rows only, so none is added after the last entry.
            if (splashMode && index != languages.lastIndex) {
                binding.languageList.addView(
                    View(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1
                        ).apply {
                            marginStart = dp(1)
                            marginEnd = dp(1)
                        }
                        setBackgroundColor(Color.parseColor("#0FFFFFFF"))
                    }
                )
            }
        }
    }

    /**
     * The original padding and height are captured once, outside the listener, so repeated inset
     * dispatches add the system bar size to the base values instead of stacking. The top bar grows
     * by the status bar height and the root gets bottom padding for the navigation bar; the insets
     * are returned unconsumed. requestApplyInsets triggers the first pass.
     */
    private fun applySystemBarInsets() {
        val topPadding = binding.languageTopBar.paddingTop
        val bottomPadding = binding.root.paddingBottom
        val originalHeight = binding.languageTopBar.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.languageTopBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = originalHeight + barInsets.top
            }
            binding.languageTopBar.setPadding(
                binding.languageTopBar.paddingStart,
                topPadding + barInsets.top,
                binding.languageTopBar.paddingEnd,
                binding.languageTopBar.paddingBottom
            )
            binding.root.setPadding(
                binding.root.paddingStart,
                binding.root.paddingTop,
                binding.root.paddingEnd,
                bottomPadding + barInsets.bottom
            )
            insets
        }
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * Each step returns early on failure. Only a SuccessAdResult is shown, and the container is
     * emptied first so a repeated callback does not add a second ad.
     */
    private fun showNativeAd() {
        if (!canUseActivity()) return
        val adResult = runCatching {
            AdManager2.getAdResult("language_native_ad")
        }.getOrNull() as? AdResult.SuccessAdResult ?: return
        val adContentView = runCatching {
            NativeAdView(this, R.layout.layout_native_ad_language, 0).adView
        }.getOrNull() ?: return
        val adView = runCatching {
            AdLoad.getAdView(adResult, adContentView)
        }.getOrNull() ?: return
        runCatching {
            binding.nativeAdContainer.removeAllViews()
        }
        runCatching {
            binding.nativeAdContainer.addView(adView)
        }
        runCatching {
            binding.nativeAdContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Loading is skipped when AdStatus.adsDisabled or the config flag read here is true; a failure
     * while reading the flag counts as false.
     */
    private fun loadNativeAd() {
        val adFree = runCatching {
            AdStatus.adsDisabled || runCatching {
                App.application
                AppConfig.getInstance().adEnabled
            }.getOrDefault(false)
        }.getOrDefault(false)
        if (adFree) return
        runCatching {
            AdManager2.loadAd(
                this,
                "language_native_ad",
                "layout_native_ad_language",
                AdLoadOptions
            ) {
                runCatching {
                    // The load can finish after the user has left, so the liveness check runs
                    // again before any view is touched.
                    lifecycleScope.launch {
                        if (canUseActivity()) {
                            runCatching { showNativeAd() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats any exception as not usable, so callers skip UI work.
     */
    private fun canUseActivity(): Boolean {
        return runCatching {
            !isFinishing && !isDestroyed
        }.getOrDefault(false)
    }

    override fun onDestroy() {
        // The check avoids touching binding when onCreate never assigned it.
        if (::binding.isInitialized) {
            runCatching { AdLoad.removeAdView(binding.nativeAdContainer) }
        }
        super.onDestroy()
    }
}
