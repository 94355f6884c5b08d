/*
 * Provides a MaterialDialog DialogBehavior that inflates the library's base layout and sizes the
 * window from the screen size. It also applies an optional fixed width, background color and
 * window animation, and gives a visible action button focus after showing. Each constructor value,
 * when non-null, overrides what the dialog or the resources would otherwise supply.
 */
package com.obsavel.framework.common.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.obsavel.framework.common.R
import kotlin.math.min

/**
 * defWidth replaces the computed width, and defBgColor replaces the dialog's background color.
 */
class TranDialogBehavior(
    var defWidth: Int? = null,
    var defBgColor: Int? = null,
    var windowAnimations: Int? = null
) : DialogBehavior {

    @SuppressLint("InflateParams")
    override fun createView(
        creatingContext: Context,
        dialogWindow: Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        return layoutInflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
    }

    override fun setWindowConstraints(
        context: Context,
        window: Window,
        view: DialogLayout,
        maxWidth: Int?
    ) {
        // A maxWidth of 0 skips all window setup, including the soft input mode and animations. A
        // null maxWidth falls through to the default width resource.
        if (maxWidth == 0) return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // A set windowAnimations replaces the theme's window animation; 0 turns it off.
        windowAnimations?.let { window.setWindowAnimations(it) }

        val wm = window.windowManager ?: return
        val resources = context.resources

        val point = Point()
        wm.defaultDisplay.getSize(point)
        val (screenWidth, screenHeight) = Pair(point.x, point.y)

        // The maximum height is the screen height minus the vertical margin at both top and
        // bottom.
        view.maxHeight = screenHeight - 2 * resources.getDimensionPixelSize(R.dimen.md_dialog_vertical_margin)

        val params = WindowManager.LayoutParams()
        params.copyFrom(window.attributes)
        // This holds the usable width, not a margin: screen width minus padding on both sides. For
        // example, 1080 - 2*32 = 1016, and a 600 px width then stays 600 unless defWidth is set.
        val horizontalMargin = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.rate_us_def_padding)
        val width = maxWidth ?: resources.getDimensionPixelSize(R.dimen.rate_us_def_width)
        params.width = defWidth ?: min(width, horizontalMargin)
        window.attributes = params
    }

    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        return root as DialogLayout
    }

    override fun onPreShow(dialog: MaterialDialog) {
    }

    override fun onPostShow(dialog: MaterialDialog) {
        // The negative button takes priority. Because of the early return, the window background
        // is made transparent only when the negative button is not visible.
        val negativeActionButton = dialog.getActionButton(WhichButton.NEGATIVE)
        if (negativeActionButton.visibility == View.VISIBLE) {
            //处理焦点
            negativeActionButton.post { negativeActionButton.requestFocus() }
            return
        }
        val button = dialog.getActionButton(WhichButton.POSITIVE)
        if (button.visibility == View.VISIBLE) {
            //处理焦点
            button.post { button.requestFocus() }
        }
        dialog.window?.apply { setBackgroundDrawableResource(R.color.transparent) }
    }

    override fun onDismiss(): Boolean {
        // Returning false leaves dismissal to the dialog itself.
        return false
    }

    override fun setBackgroundColor(
        view: DialogLayout,
        backgroundColor: Int,
        cornerRadius: Float
    ) {
        val layoutRadius = cornerRadius
        // The eight values are x/y radius pairs for the four corners, all set equal.
        view.cornerRadii = (
            floatArrayOf(
                layoutRadius,
                layoutRadius,
                layoutRadius,
                layoutRadius,
                layoutRadius,
                layoutRadius,
                layoutRadius,
                layoutRadius
            )
        )
        view.background = GradientDrawable().also { background ->
            background.cornerRadius = cornerRadius
            // defBgColor, when set, wins over the color passed in by the dialog.
            background.setColor(defBgColor ?: backgroundColor)
        }
    }

    override fun getThemeRes(isDarkTheme: Boolean): Int {
        return if (isDarkTheme) R.style.MD_Dark else R.style.MD_Light
    }
}
