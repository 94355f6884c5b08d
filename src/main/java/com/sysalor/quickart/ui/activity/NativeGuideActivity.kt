/*
 * Runs a three-step onboarding screen whose position is held in currentStep, running 0 to 2, and
 * the continue button advances it. Each step's render sets the title and subtitle text, redraws
 * the dot indicator, swaps the looping video for the rating animations on the last step, and
 * requests a native ad for that step's placement. Every tap logs the step just left, along with
 * how long it was shown, using startTime. On the last step the activity triggers a review flow and
 * finishes with RESULT_OK exactly once, guarded by reviewCompleted.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.sysalor.ad.AdLoad
import com.sysalor.quickart.ad.NativeAdView
import com.sysalor.quickart.plugins.AdManager2
import com.sysalor.quickart.plugins.AdPlacementConfig
import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.facebook.applinks.b
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import databinding.ActivityNativeGuideBinding

import org.json.JSONObject

class NativeGuideActivity : AppCompatActivity() {

    companion object {}

    lateinit var binding: ActivityNativeGuideBinding

    private var currentStep = 0
    private var reviewCompleted = false
    private var startTime = 0L

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context in the saved language before the activity inflates anything, so
        // all later string lookups use it. The value comes from the "collage_maker" preferences,
        // falling back to AppUtils' default, and any exception keeps that default. A null newBase
        // is passed through unchanged.
        super.attachBaseContext(newBase?.let { context ->
            var language = AppUtils.getDefaultLanguage(context)
            try {
                val languageKey = "LANGUAGE"
                if (!TextUtils.isEmpty(languageKey)) {
                    language = context.getSharedPreferences("collage_maker", MODE_PRIVATE)
                        .getString(languageKey, language)
                }
            } catch (e: Exception) {
            }
            AppUtils.updateLocale(context, language.toString())
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated by hand and each child is checked below, so a missing ID fails
        // here with its resource name rather than later as a null view.
        val rootView = layoutInflater.inflate(R.layout.activity_native_guide, null, false)

        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )

        val btnContinue = findRequiredView<FrameLayout>(R.id.btnContinue)
        val indicatorContainer = findRequiredView<LinearLayout>(R.id.indicatorContainer)
        val lottieGuideDown = findRequiredView<LottieAnimationView>(R.id.lottieGuideDown)
        val lottieGuideUp = findRequiredView<LottieAnimationView>(R.id.lottieGuideUp)
        val nativeAdContainer = findRequiredView<FrameLayout>(R.id.nativeAdContainer)
        val ratingAnimContainer = findRequiredView<FrameLayout>(R.id.ratingAnimContainer)
        val tvSubtitle = findRequiredView<TextView>(R.id.tvSubtitle)
        val tvTitle = findRequiredView<TextView>(R.id.tvTitle)
        val videoGuide = findRequiredView<VideoView>(R.id.videoGuide)

        binding = ActivityNativeGuideBinding(
            rootView as FrameLayout,
            btnContinue,
            indicatorContainer,
            lottieGuideDown,
            lottieGuideUp,
            nativeAdContainer,
            ratingAnimContainer,
            tvSubtitle,
            tvTitle,
            videoGuide
        )
        setContentView(rootView)

        // Starts timing step 0; logGuideStep subtracts this value on the first tap.
        startTime = System.currentTimeMillis()
        binding.btnContinue.setOnClickListener { nextStep() }

        renderStep()
    }

    private fun renderStep(){

        // Any step above 1 falls through to the last-step text, matching renderMedia's else
        // branch.
        binding.tvTitle.text =
            if(currentStep==0) getString(R.string.hp757)
            else if(currentStep==1) getString(R.string.hp637)
            else getString(R.string.hp641)

        binding.tvSubtitle.text =
            if(currentStep==0) getString(R.string.hp758)
            else if(currentStep==1) getString(R.string.hp638)
            else getString(R.string.hp642)

        renderIndicator()
        renderMedia()
        loadNativeAd()
    }

    private fun renderIndicator(){

        // Rebuilt on every step rather than updated, so the old dots are cleared first.
        binding.indicatorContainer.removeAllViews()

        for(i in 0..2){

            val dot = View(this)

            val params = LinearLayout.LayoutParams(
                dp(7),
                dp(7)
            )

            // The outer dots get no outer margin and each inner edge gets 4dp, so neighbouring
            // dots sit 8dp apart; at density 2.0 each dot is 14px wide with a 16px gap.
            params.marginStart = if(i==0) 0 else dp(4)
            params.marginEnd = if(i==2) 0 else dp(4)

            dot.layoutParams = params

            val bg = GradientDrawable()
            bg.shape = GradientDrawable.OVAL
            bg.setColor(
                Color.parseColor(if(i==currentStep) "#FFFFFF" else "#333333")
            )

            dot.background = bg

            binding.indicatorContainer.addView(dot)
        }
    }

    private fun renderMedia(){

        // Steps 0 and 1 show a video while step 2 shows the rating animations; each branch hides
        // the other's view and stops its playback.
        if(currentStep<2){

            binding.ratingAnimContainer.visibility=View.GONE
            binding.videoGuide.visibility=View.VISIBLE
            // Stops the previous step's clip before the new URI is set, so switching from step 0
            // to step 1 replaces the video rather than overlapping it.
            binding.videoGuide.stopPlayback()

            val video = if(currentStep==0) R.raw.video_guide_1 else R.raw.video_guide_2

            binding.videoGuide.setVideoURI(Uri.parse("android.resource://$packageName/$video"))

            binding.videoGuide.setOnPreparedListener {
                // Muted and looping, so the clip plays as a silent background until the step
                // changes.
                it.isLooping=true
                it.setVolume(0f,0f)
                binding.videoGuide.start()
            }

            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the view just stays blank.
            binding.videoGuide.setOnErrorListener { _,_,_-> true }

            binding.lottieGuideUp.cancelAnimation()
            binding.lottieGuideDown.cancelAnimation()

        } else {

            binding.videoGuide.stopPlayback()
            binding.videoGuide.visibility=View.GONE
            binding.ratingAnimContainer.visibility=View.VISIBLE

            binding.lottieGuideUp.setAnimation("lottie_guide_up.zip")
            // The upper animation plays once, while the lower one below repeats until onDestroy
            // cancels it.
            binding.lottieGuideUp.repeatCount=0
            binding.lottieGuideUp.playAnimation()

            binding.lottieGuideDown.setAnimation("lottie_guide_down.zip")
            binding.lottieGuideDown.repeatCount= LottieDrawable.INFINITE
            binding.lottieGuideDown.playAnimation()
        }
    }

    private fun nextStep(){

        // Logged before the increment, so the event describes the step being left.
        logGuideStep()

        if(currentStep<2){

            currentStep++
            startTime=System.currentTimeMillis()
            renderStep()

        }else{

            g_2.g(
                this,
                "谷歌评分_弹框触发_新人引导"
            )

            // Both paths below call finishGuideAfterReview; this flag, reset here, lets only the
            // first of them finish the activity.
            reviewCompleted=false

            // Finish after a short delay or when the review flow returns, whichever comes first.
            Handler(Looper.getMainLooper()).postDelayed({ finishGuideAfterReview() }, 800L)

            j_2.s(
                this,
                this
            ){
                finishGuideAfterReview()
            }
        }
    }

    private fun finishGuide(){
        setResult(RESULT_OK)
        finish()
    }

    private fun finishGuideAfterReview() {

        // A second call, from either the 800 ms timer or the callback, returns here without
        // calling finish again.
        if (reviewCompleted) return

        reviewCompleted = true

        finishGuide()
    }

    private fun logGuideStep(){

        val duration=System.currentTimeMillis()-startTime

        // guide_step is one-based; a tap on step 0 after 3200 ms sends guide_step 1 with #duration
        // 3200.
        b.q(
            "guide_complete",
            JSONObject()
                .put("guide_step",currentStep+1)
                .put("#duration",duration)
        )
    }

    private fun loadNativeAd() {

        val placementId = when(currentStep){

            0 -> "new_user_native_ad_1"
            1 -> "new_user_native_ad_2"
            else -> "new_user_native_ad_3"
        }

        // Hidden and emptied before the request, so the previous step's ad is not shown while the
        // new one loads or if it fails.
        binding.nativeAdContainer.visibility=View.GONE
        binding.nativeAdContainer.removeAllViews()

        AdManager2.loadAd(
            this,
            placementId,
            "layout_native_ad",
            AdPlacementConfig.enabled
        ){

            // With no stored result or no built view, the callback returns early and the container
            // stays hidden.
            val ad = AdManager2.getSuccessResult(placementId) ?: return@loadAd

            val adView = NativeAdView(
                this,
                R.layout.layout_native_ad
            ).adView

            val view = AdLoad.getAdView(ad, adView) ?: return@loadAd

            // Views are touched only on the main thread; runOnUiThread runs at once if already
            // there and posts otherwise.
            runOnUiThread {
                binding.nativeAdContainer.removeAllViews()
                binding.nativeAdContainer.addView(view)
                binding.nativeAdContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun dp(value:Int):Int{
        // The product is truncated, so at density 1.5 dp(7) gives 10px rather than 10.5.
        return (value*resources.displayMetrics.density).toInt()
    }

    override fun onDestroy() {

        binding.videoGuide.stopPlayback()

        binding.lottieGuideUp.cancelAnimation()
        binding.lottieGuideDown.cancelAnimation()

        // Released before super.onDestroy so the ad view does not outlive the activity's
        // container.
        AdLoad.removeAdView(binding.nativeAdContainer)

        super.onDestroy()
    }
}
