/*
 * Data-binding adapters that let layout XML load images through Glide, toggle selection, hand a
 * list to a BaseQuickAdapter and set an image resource. The image adapters build a Glide request
 * on the view itself, and into starts the load.
 */
@file:JvmName("BindingAdapterExtKt")

package com.obsavel.framework.common.ext

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsavel.framework.common.R
import com.obsavel.framework.common.glide.GlideApp
import com.obsavel.framework.common.glide.GlideRequest
import jp.wasabeef.glide.transformations.BlurTransformation

/*
 * BindingAdapter 适用于 xml
 * 建议编写和模块相关的 model 实体扩展。保持低耦合性
 * 例如 MaterialEntity 扩展
 */
@BindingAdapter(value = ["imageBlur"])
fun ImageView.bingBlurImage(url: String?) {
    // Blurs with radius 25 after downsampling by 3, with no placeholder or size override, unlike
    // bingImage.
    GlideApp.with(this)
        .load(url)
        .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
        .into(this)
}

/**
 * With requireAll false, data binding passes 0 or null for unset attributes rather than the Kotlin
 * defaults, so the placeholders are checked against 0 below.
 */
@BindingAdapter(value = ["imageUrl", "placeholder", "placeholderRes", "errorRes"], requireAll = false)
fun ImageView.bingImage(
    url: String?,
    @DrawableRes placeholder: Int = R.color.material_placeholder,
    @ColorRes placeholderRes: Int = R.color.material_placeholder,
    @DrawableRes errorRes: Int? = null,
) {
    val holder = CenterCrop()
    val widthPixels = context.widthPixels()
    // placeholderRes wins, then placeholder, then the shared color; if both are 0,
    // material_placeholder is used.
    val request: GlideRequest<Drawable> = GlideApp.with(this)
        .load(url)
        .placeholder(if (placeholderRes != 0) placeholderRes else if (placeholder != 0) placeholder else R.color.material_placeholder)
    if (errorRes != null) {
        request.error(errorRes)
    }
    // The WebP transform applies only when the result is a WebpDrawable. override sets one square
    // size: 300 when 30% of the screen width exceeds 300 (a width of 1080 gives 324, so 300), and
    // the full width otherwise.
    request
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(holder))//定义变换
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .override(
            if (widthPixels * 0.3 > 300.0)
                300
            else
                widthPixels
        )
        .into(this)
}

@BindingAdapter("bindSelected")
fun View.selected(isSelected: Boolean) {
    this.isSelected = isSelected
}

/**
 * Only a BaseQuickAdapter receives the list; with any other adapter, or none, the call does
 * nothing.
 */
@BindingAdapter("bindData")
fun RecyclerView.setData(list: MutableList<Any>?) {
    when (adapter) {
        is BaseQuickAdapter<*, *> -> {
            (adapter as BaseQuickAdapter<Any, *>).setNewInstance(list)
        }
    }
}

/**
 * Set the image src
 */
@BindingAdapter("bindSrc")
fun ImageView.setSrc(@DrawableRes resId: Int) {
    setImageResource(resId)
}
