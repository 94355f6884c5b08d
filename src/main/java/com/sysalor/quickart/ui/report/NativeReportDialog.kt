/*
 * Runs a report flow inside a bottom sheet. showSheet loads the report reasons on the IO
 * dispatcher and fills the sheet, but only if the context and sheet are still alive when loading
 * ends. submitAndNotify sends the chosen reason and text on the IO dispatcher and shows a toast
 * for the outcome. It then closes the optional loading dialog and either dismisses the sheet on
 * success or restores the submit button. Views are touched after withContext returns on the
 * caller's dispatcher, so callers need to be on the main thread.
 */
package com.sysalor.quickart.ui.report

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.sysalor.quickart.ui.report.NativeReportDialog.ReportSubmitResult
import com.facebook.appevents.g_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NativeReportDialog {
    internal suspend fun showSheet(
        context: Context,
        dialog: BottomSheetDialog,
        generatePath: String,
    ) {
        // A thrown load error becomes an empty list, so it takes the same load-failure path as a
        // source that returns no reasons.
        val reasons = withContext(Dispatchers.IO) {
            runCatching {
                ReportHelper.loadReasons(context.applicationContext)
            }.getOrDefault(emptyList())
        }
        // The load suspends, and the activity may finish or the sheet close meanwhile, so nothing
        // is drawn in that case.
        if (!ReportHelper.isContextAlive(context) || !dialog.isShowing) return
        if (reasons.isEmpty()) {
            ReportHelper.showLoadFailure(dialog)
            return
        }
        runCatching {
            ReportHelper.showReasons(
                context = context,
                generatePath = generatePath,
                reasons = reasons,
                dialog = dialog,
            )
        }.onFailure {
            // If filling the sheet throws, the sheet is closed rather than left half-built, and
            // the dismiss call is guarded too.
            runCatching {
                if (dialog.isShowing) dialog.dismiss()
            }
        }
    }

    internal suspend fun submitAndNotify(
        reportHelper: ReportHelper,
        context: Context,
        dialog: BottomSheetDialog,
        generatePath: String,
        reason: String,
        content: String,
        submitButton: TextView,
        radioGroup: RadioGroup,
        onSubmitLoadingChanged: (Boolean) -> Unit,
        submitLoadingDialog: AlertDialog?,
    ) {
        // Any exception from submitReport is mapped to PRE_SUBMIT_FAILED, so REPORT_FAILED can
        // only come from submitReport's own return value.
        val result = withContext(Dispatchers.IO) {
            runCatching {
                reportHelper.submitReport(
                    context = context,
                    generatePath = generatePath,
                    reportReason = reason,
                    reportDesc = content,
                )
            }.getOrDefault(ReportSubmitResult.PRE_SUBMIT_FAILED)
        }

        when (result) {
            ReportSubmitResult.SUCCESS -> {
                // The event and toast calls are each wrapped, so a failure in either still lets
                // the cleanup below run.
                runCatching { g_2.g(context, "aAI举报_成功") }
                runCatching {
                    Toast.makeText(
                        context,
                        context.getString(R.string.hp294),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            ReportSubmitResult.REPORT_FAILED -> {
                runCatching { g_2.g(context, "aAI举报_失败") }
                runCatching {
                    Toast.makeText(
                        context,
                        context.getString(R.string.hp295),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            // Shows the same message as REPORT_FAILED but records no event.
            ReportSubmitResult.PRE_SUBMIT_FAILED -> {
                runCatching {
                    Toast.makeText(
                        context,
                        context.getString(R.string.hp295),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }

        // Close the loading dialog and restore the sheet once the submission has finished.
        runCatching {
            // A null loading dialog is skipped, and the dialog is dismissed even when the activity
            // is finishing.
            submitLoadingDialog?.let { loading ->
                runCatching {
                    if (loading.isShowing) loading.dismiss()
                }
            }
            // When the activity is finishing or destroyed, the loading callback, the sheet
            // dismissal and the button restore are all skipped.
            if (!context.isDestroyed()) {
                onSubmitLoadingChanged(false)
                if (result == ReportSubmitResult.SUCCESS) {
                    runCatching {
                        if (dialog.isShowing) dialog.dismiss()
                    }
                } else {
                    runCatching {
                        // The button is enabled only when a radio button is checked, because
                        // getCheckedRadioButtonId returns -1 when none is; an id of 0 also counts
                        // as unchecked here.
                        submitButton.isEnabled = radioGroup.getCheckedRadioButtonId() > 0
                    }
                    runCatching {
                        // The colour is chosen after the enabled state is set, so it always
                        // matches that state.
                        submitButton.setTextColor(
                            if (submitButton.isEnabled) {
                                Color.WHITE
                            } else {
                                Color.parseColor("#CCFFFFFF")
                            },
                        )
                    }
                }
            }
        }
    }

    private fun Context?.isDestroyed(): Boolean {
        // A null or non-Activity context counts as alive, so the UI updates still run.
        val activity = this as? Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    enum class ReportSubmitResult {
        SUCCESS,
        REPORT_FAILED,
        PRE_SUBMIT_FAILED,
    }
}
