/*
 * Reports a finished points task and, if the server confirms it, shows a reward dialog built
 * entirely in code. execute calls PointsApi.finishTask inside withContext(J_2.b) and reads retCode
 * from the JSON reply. On success it calls onPointsChanged, then builds a rounded dark panel with
 * a close mark, the point amount, two text lines and a full-width button. Steps that touch the
 * host are preceded by bridge.isHostAlive checks, and calls that could throw are wrapped in
 * runCatching, so a failure ends the flow without an error.
 */
package com.sysalor.quickart.plugins

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysalor.points.api.PointsApi
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.J_2
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import org.json.JSONObject

internal class LoginDayTaskDialogTask(
    private val bridge: PointsRuntimeBridge,
    private val host: FragmentActivity,
    private val onPointsChanged: () -> Unit,
    private val taskId: String,
) {

    /**
     * Must be called from a coroutine; it returns without a dialog on a thrown request, a dead
     * host, a retCode other than 1, or zero login-day points.
     */
    suspend fun execute() {
        // If the request throws, result is null; orEmpty then turns it into "", JSONObject rejects
        // that, and retCode falls back to 0, so the flow stops.
        val result = runCatching {
            withContext(J_2.b) {
                PointsApi.finishTask(taskId)
            }
        }.getOrNull()
        // The host may have been destroyed while the request ran; in that case even
        // onPointsChanged is skipped.
        if (!bridge.isHostAlive(host)) return

        val retCode = runCatching {
            JSONObject(result.orEmpty()).optInt("retCode")
        }.getOrDefault(0)

        // Only 1 counts as success; a reply without the key gives optInt's default of 0.
        if (retCode != 1) return
        onPointsChanged.invoke()

        // Read from the shared value on PointsRuntimeBridge after the callback has run.
        val points = PointsRuntimeBridge.loginDayPoints
        // Liveness is checked again because onPointsChanged ran since the last check.
        if (points == 0 || !bridge.isHostAlive(host)) return

        // If constructing the dialog throws, the flow returns quietly.
        val dialog = runCatching { Dialog(host) }.getOrNull() ?: return

        val background = GradientDrawable().apply {
            setColor(Color.parseColor("#161616"))
            cornerRadius = PointsRuntimeBridge.dpToPx(host, 24).toFloat()
        }

        val row = LinearLayout(host).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                PointsRuntimeBridge.dpToPx(host, 24),
                PointsRuntimeBridge.dpToPx(host, 24),
                PointsRuntimeBridge.dpToPx(host, 24),
                PointsRuntimeBridge.dpToPx(host, 24),
            )
            setBackground(background)

            // The close mark sits at the right end of a 36 dp high row.
            addView(
                TextView(host).apply {
                    text = "×"
                    gravity = Gravity.END
                    setTextColor(Color.WHITE)
                    textSize = 26f
                    setOnClickListener { dialog.dismiss() }
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PointsRuntimeBridge.dpToPx(host, 36)),
            )

            addView(
                TextView(host).apply {
                    // For example, 50 points displays "+50".
                    text = "+${points}"
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    textSize = 40f
                    setTypeface(typeface, Typeface.BOLD_ITALIC)
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
            )

            addView(
                TextView(host).apply {
                    // hp510 is formatted with the text of hp446 as its argument.
                    text = host.getString(
                        R.string.hp510,
                        host.getString(R.string.hp446),
                    )
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    textSize = 24f
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, PointsRuntimeBridge.dpToPx(host, 10), 0, PointsRuntimeBridge.dpToPx(host, 8))
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
            )

            addView(
                TextView(host).apply {
                    // hz210 is formatted with the point count.
                    text = host.getString(R.string.hz210, points)
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor("#99FFFFFF"))
                    textSize = 14f
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
            )

            addView(
                TextView(host).apply {
                    text = host.getString(R.string.hp115)
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor("#121212"))
                    textSize = 16f
                    setTypeface(typeface, Typeface.BOLD)
                    // The button is a left-to-right gradient pill; a 28 dp radius on the 56 dp
                    // high button is exactly half its height, so both ends are fully round.
                    this.background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            Color.parseColor("#FAFF69"),
                            Color.parseColor("#A6F066"),
                        ),
                    ).apply {
                        cornerRadius = PointsRuntimeBridge.dpToPx(host, 28).toFloat()
                    }
                    // Like the close mark, the button only dismisses the dialog.
                    setOnClickListener { dialog.dismiss() }
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PointsRuntimeBridge.dpToPx(host, 56)).apply {
                    topMargin = PointsRuntimeBridge.dpToPx(host, 22)
                },
            )
        }

        // If setting the content throws, the dialog is never shown.
        val contentSet = runCatching { dialog.setContentView(row) }.isSuccess
        if (!contentSet) return
        // A transparent window lets the panel's rounded corners show instead of the default window
        // background.
        runCatching { dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) }

        // The window size is set only after a successful show; for example, a 1080 px wide screen
        // gives a 972 px wide dialog.
        val shown = runCatching { dialog.show() }.isSuccess
        if (shown) {
            runCatching {
                dialog.window?.setLayout(
                    (host.resources.displayMetrics.widthPixels * 0.9f).roundToInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        }
    }
}
