@file:JvmName("ViewExtKt")

package com.obsavel.framework.common.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StringRes
import com.obsavel.framework.core.base.BaseApplication

/**
 * dp to pixels on the given context's display, rounded to the nearest pixel.
 */
fun dp2px(context: Context, dp: Float): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

/**
 * The display width in pixels.
 */
fun widthPixels(context: Context): Int = context.resources.displayMetrics.widthPixels

@JvmName("widthPixelsOf")
fun Context.widthPixels(): Int = widthPixels(this)

/**
 * dp to pixels on the application's display.
 */
fun getDp(dp: Int): Int = dp2px(BaseApplication.instance, dp)

fun getDp(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.instance.resources.displayMetrics)

/**
 * A string of the application's resources.
 */
fun getString(@StringRes resId: Int): String = BaseApplication.instance.getString(resId)

fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    BaseApplication.instance.getString(resId, *formatArgs)
