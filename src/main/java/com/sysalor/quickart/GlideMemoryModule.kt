/*
 * Sets Glide's app-wide defaults, but only in the main process. Every request decodes to RGB_565
 * without hardware bitmaps and bypasses both the memory and the disk cache. The builder's memory
 * cache, bitmap pool and array pool are also set to null, and Glide logs only from WARN upward.
 */
package com.sysalor.quickart

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.sysalor.quickart.utils.AppUtils

@GlideModule
class GlideMemoryModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Other processes return here, so they keep Glide's stock options.
        if (!AppUtils.isMainProcess(context)) {
            return
        }

        val requestOptions = RequestOptions()
        // These options become the default for each request, so a request caches only if it
        // overrides skipMemoryCache or diskCacheStrategy itself.
        requestOptions.format(DecodeFormat.PREFER_RGB_565)
            .disallowHardwareConfig()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        builder.setDefaultRequestOptions(requestOptions)

        builder.setMemoryCache(null)
        builder.setBitmapPool(null)
        builder.setArrayPool(null)
        builder.setLogLevel(Log.WARN)
    }

    /**
     * Returning false stops Glide from scanning AndroidManifest metadata for older modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
