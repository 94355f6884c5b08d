/*
 * Turns an image into a text prompt. On the IO dispatcher it asks the AI service to describe the
 * image at path, with a 30-second limit. Back on the caller's context it dismisses the loading
 * sheet and translates the text from English when the device language differs. It then hands the
 * prompt to the controller, or just the image path when no text results. Cancellation propagates,
 * and other request errors count as an empty result.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.sysalor.quickart.plugins.AiTranslator
import com.sysalor.quickart.server.ai.repository.AiServiceRepository
import com.sysalor.quickart.utils.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

internal class ReversePromptAction(
    private val controller: NativeCreateController,
    private val path: String,
    private val loadingDialog: BottomSheetDialog,
) {
    suspend fun run() {
        // The pair separates a timeout from a failure: both leave the response null, but only a
        // return or a caught error sets completed.
        val (timedOut, resp) = withContext(Dispatchers.IO) {
            var completed = false
            val result = withTimeoutOrNull(30_000L) {
                try {
                    // The language name falls back to English and replaces every %s in the system
                    // text.
                    val targetLanguage = runCatching {
                        AppUtils.getLanguageName(controller.activity)
                    }.getOrElse { "English" }
                    val system = androidx.work.z_2.m()
                        .b(
                            "image2text_system",
                            "You are an expert AI art prompt engineer. Analyze the image and generate one concise natural-language prompt under 500 characters, covering style, color tone, composition, lighting, subject, and arrangement. Output only the prompt in the user's language when possible."
                        )
                        .replace("%s", targetLanguage)
                    val response = AiServiceRepository.describeImage(
                        path,
                        "",
                        JSONObject().put("system", system).toString(),
                        null
                    )
                    completed = true
                    response
                } catch (cancellation: CancellationException) {
                    // This is rethrown so that both the timeout and cancellation of run stop the
                    // work, instead of being taken for a failed request.
                    throw cancellation
                } catch (_: Throwable) {
                    completed = true
                    null
                }
            }
            // Timed out only when the request neither returned nor failed within the limit
            (!completed && result == null) to result
        }
        // If the controller is no longer alive, only the sheet is closed and no result is applied.
        if (!controller.isAlive()) {
            runCatching { loadingDialog.dismiss() }
            return
        }
        runCatching { loadingDialog.dismiss() }
        val raw = resp?.data?.trim().orEmpty()
        // With missing or blank text, a toast appears only after a timeout, and in either case the
        // bare image path is applied.
        if (raw.isEmpty()) {
            if (timedOut) {
                val ctx = controller.activity
                runCatching {
                    Toast.makeText(ctx, ctx.getString(R.string.hp374), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            runCatching { NativeCreateController.applyImagePath(controller, path) }
            return
        }
        val currentLang = runCatching {
            AppUtils.getLocale(controller.activity).language
        }.getOrElse { "en" }
        // For example, locale "de" sends the text through the translator from "en" to "de". A
        // failed translation gives "" and falls back to the image path below.
        val prompt = if (currentLang == "en") {
            raw
        } else {
            runCatching {
                withContext(Dispatchers.IO) { AiTranslator.translate(raw, "en", currentLang) }
            }.getOrElse { "" }
        }
        // This is checked again because the translation suspends, and the controller may have
        // ended in the meantime.
        if (!controller.isAlive()) return
        if (prompt.isBlank()) {
            runCatching { NativeCreateController.applyImagePath(controller, path) }
            return
        }
        runCatching { NativeCreateController.applyImagePrompt(controller, path, prompt) }
    }
}
