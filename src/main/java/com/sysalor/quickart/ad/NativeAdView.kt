package com.sysalor.quickart.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/** An empty native-ad layout of the app, inflated for the ad module to fill. */
class NativeAdView(context: Context, layoutRes: Int, flags: Int = 0) {
    val adView: View = LayoutInflater.from(context).inflate(layoutRes, null, false)
}
