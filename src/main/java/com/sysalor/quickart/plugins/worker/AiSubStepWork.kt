/*
 * Runs one AI generation step as a WorkManager coroutine worker and supplies the foreground
 * notification WorkManager needs while it runs. doWork delegates to executeWork and turns any
 * thrown error into a failed Result that carries the input's aiType and a fixed error code. The
 * companion holds helpers used around that work: analytics reporting with elapsed time, building
 * service config and event-name options from a tag, mapping prompt types to labels, and tolerant
 * parsing of JSON input. The companion's notificationManager is shared by every worker instance
 * and is replaced on each getForegroundInfo call.
 */
package com.sysalor.quickart.plugins.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import androidx.work.z_2

import util.CacheKeyHelper
import com.bytedance.sdk.component.Ht.ZRu.Ht.a_2
import com.sysalor.aiservice.bean.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions

import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class AiSubStepWork(val context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    companion object {
        const val NOTIFICATION_ID = 10001
        private const val CHANNEL_ID = "art"
        /**
         * Process-wide and nullable; each getForegroundInfo call overwrites it, so it holds
         * whatever the latest call obtained, or null if the lookup failed.
         */
        var notificationManager: NotificationManager? = null

        /**
         * The value is 120, which buildServiceConfig treats as minutes: 120 * 60 * 1000 =
         * 7,200,000 ms, two hours.
         */
        const val MAX_TIME_HOUR = 2 * 60L

        const val REPORT_STATUS_START = 0  // 开始
        const val REPORT_STATUS_SUC = 1  // 成功

        fun reportAiFeature(
            reportStatus: Int,
            promptType: Any?,
            startTime: Long,
            sourcePage: String?,
            materialType: String?,
            errorCode: Int = 0
        ) {
            // Everything is inside one catch-all, so a failure while building params or tracking
            // is swallowed and reporting never throws to its caller.
            try {
                val params = HashMap<String, Any?>()
                // status
                val status = when (reportStatus) {
                    REPORT_STATUS_START -> "开始"
                    REPORT_STATUS_SUC -> "成功"
                    else -> "失败"
                }
                params["status"] = status
                val action = getMaterialType(promptType)

                params["action"] = action
                params["source_page"] = sourcePage
                params["material_type"] = materialType

                // Start events carry no timing; success adds elapsed milliseconds, e.g. startTime
                // 1500 ms ago gives 1500; failure adds the same duration plus errorCode as a
                // string, so a failure reported without a code sends "0".
                when (reportStatus) {
                    REPORT_STATUS_START -> {

                    }
                    REPORT_STATUS_SUC -> {
                        val duration = System.currentTimeMillis() - startTime
                        params["#duration"] = duration
                    }
                    else -> {
                        params["fail_reason"] = errorCode.toString()
                        val duration = System.currentTimeMillis() - startTime
                        params["#duration"] = duration
                    }
                }
                CacheKeyHelper.track("ai_feature", params)
            } catch (throwable: Throwable) {

            }
        }

        /**
         * Replaces straight and curly double quotes with a single quote, e.g. He said “hi” becomes
         * He said 'hi'; existing single quotes are untouched and text without double quotes is
         * returned as the same instance.
         */
        fun normalizeQuotes(text: String): String {
            // 将所有引号统一转换为单引号
            return if (text.contains("\"") || text.contains("“") || text.contains("”")) {
                text.replace("\"", "'")  // 直角双引号 → 单引号
                    .replace("“", "'")  // 弯引号 → 单引号
                    .replace("”", "'")  // 弯引号 → 单引号
            } else {
                text  // 无引号问题，直接返回
            }
        }

        // 构建 AI 服务配置
        fun buildServiceConfig(
            requestKey: String,
            requestId: String
        ): AiServiceConfig {
            return AiServiceConfig(
                primaryModel = z_2.f,
                maxWaitTime = MAX_TIME_HOUR * 60 * 1000,
                requestKey = requestKey,
                requestId = requestId
            )
        }

        // 构建埋点选项
        fun buildServiceOptions(tag: String): AiServiceOptions {
            // Every event name is the tag followed by a fixed suffix, so tag "x" gives names
            // starting with "x_"; serviceStep is the bare tag.
            return AiServiceOptions(
                imageUploadRate = "${tag}_成功率_图片上传",
                imageUploadRateSuccess = "${tag}_成功率_图片上传成功",
                imageUploadRateFail = "${tag}_成功率_图片上传失败",

                uploadBucketResource = "${tag}_存储桶_开始上传",
                uploadBucketResourceSuc = "${tag}_存储桶_上传成功",
                uploadBucketResourceFail = "${tag}_存储桶_上传失败",

                serviceComplete = "${tag}_成功率_服务器完成",
                successRateSuccess = "${tag}_成功率_成功",
                successRateFail = "${tag}_成功率_失败",
                timeoutExit = "${tag}_成功率_超时退出",
                serviceStep = tag
            )
        }

        fun getMaterialType(action: Any?): String {
            // Matches by equality on an Any?, so null, non-String values and unknown names all
            // fall to the empty label; text-to-video and image-to-video names share one label.
            return when (action) {
                "aiTextToImage", "aiTextToImage2",
                "aiStubTextToImage", "aiTextToImageMutil", "aiTextToImageMutil2" -> {
                    "文生图"
                }

                "aiPainting" -> {
                    "图生图"
                }

                "aiMultimodalChatImage" -> {
                    "对话生图"
                }

                "aiTextToVideo", "aiTextToVideo2", "aiTextToVideo3", "aiImageToVideo",
                "aiImageToVideo2", "aiImageToVideo3", "aiImageToVideo4", "aiImageToVideo5" -> {
                    "文生视频"
                }

                "aiImagesSwapFace" -> {
                    "艺术照"
                }

                "aiSwapFace", "aiImageSwapFaces", "aiImageSwapFaces2" -> {
                    "图片换脸"
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * The "action" key is always present, holding the empty string when the prompt type is
         * unknown.
         */
        fun buildActionMap(promptType: Any?): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            val action = getMaterialType(promptType)

            params["action"] = action
            return params
        }

        /**
         * Blank or malformed input yields an empty list instead of an error; optInt turns
         * non-numeric elements into 0, so "[1,\"a\",3]" gives [1, 0, 3].
         */
        fun parseIntList(raw: String): List<Int> {
            if (raw.isBlank()) return ArrayList()
            return try {
                val array = JSONArray(raw)
                (0 until array.length()).map { array.optInt(it) }
            } catch (_: Throwable) {
                ArrayList()
            }
        }

        /**
         * The trimmed "prompt" field of raw wins; if raw is not a JSON object or the field is
         * blank, actionMap "content" is tried, then actionMap "prompt", and non-String values
         * count as blank. Example: raw "{}" with content " cat " returns "cat"; nothing usable
         * returns "".
         */
        fun extractPrompt(raw: String, actionMap: Map<String, Any?>): String {
            val fromRaw = try {
                JSONObject(raw).optString("prompt", "").trim()
            } catch (_: Throwable) {
                ""
            }
            if (fromRaw.isNotBlank()) return fromRaw
            return ((actionMap["content"] as? String).orEmpty().trim()
                .ifBlank { (actionMap["prompt"] as? String).orEmpty().trim() })
        }

    }

    /**
     * Any throwable from executeWork becomes Result.failure instead of propagating, so WorkManager
     * sees a failure with output data rather than a crash.
     */
    override suspend fun doWork(): Result {
        return runCatching {
            executeWork()
        }.getOrElse {
            // 执行异常时带上 aiType 与错误码返回失败
            val aiType = runCatching {
                // Reading input is guarded too, so a missing aiType or an error while reading it
                // still yields a failure result, with aiType "".
                inputData.keyValueMap["aiType"]?.toString() ?: ""
            }.getOrDefault("")
            Result.failure(workDataOf("aiType" to aiType, "errorCode" to 5410))
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The lookup result is stored in the shared companion field; null here only means the
        // channel step below does nothing.
        notificationManager = try {
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        } catch (_: Throwable) {
            null
        }

        // Notification channels exist only from Android O onward; any error while building or
        // registering the channel is ignored and the notification is still built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                a_2.p()
                val channel: NotificationChannel = a_2.z()
                notificationManager?.createNotificationChannel(channel)
            } catch (_: Throwable) {
            }
        }

        // If the string resource cannot be read, the content text falls back to ""; setSilent
        // keeps the notification from sounding while the work runs.
        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setContentText(
                    try {
                        applicationContext.resources.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.p867)
                    } catch (_: Throwable) {
                        ""
                    }
                )
                .setSilent(true)
                .setContentIntent(NotificationIntentHelper.createContentIntent(context))
        val mNormalNotification: Notification = mBuilder.build()
        // From Android Q the foreground service type is passed as special use; older versions use
        // the two-argument form. Every worker uses NOTIFICATION_ID, so they share one notification
        // slot.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                NOTIFICATION_ID,
                mNormalNotification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            ForegroundInfo(NOTIFICATION_ID, mNormalNotification)
        }
    }

    /**
     * English instruction text ending in the placeholder [*s]; nothing in this class substitutes a
     * prompt into it.
     */
    val promptOptimizeInstruction = """You are an expert in optimizing image generation prompts for Google's gemini-2.0-flash model. Your task is to take a user's original prompt and rewrite it IN ENGLISH to be more effective for gemini-2.0-flash.
General optimization guidelines to follow:
Be Specific and Detailed: Add descriptive adjectives and nouns. Specify artistic styles, mediums (e.g., "photograph," "oil painting," "vector art"), and artistic movements.
Subject: Clearly define the main subject of the image. What should be the primary focus?
Style: What artistic style is desired? (e.g., "photorealistic," "impressionistic," "cartoon," "fantasy," "sci-fi," "watercolor," "pencil sketch").
Setting/Background: Describe the environment or background. Is it indoors, outdoors, abstract? What are the key elements of the surroundings?
Composition: How should the subject and elements be arranged? (e.g., "close-up shot," "wide angle shot," "portrait," "from above," "profile shot").
Lighting: Specify the lighting conditions (e.g., "soft lighting," "studio lighting," "dramatic lighting," "natural lighting," "backlit," "golden hour").
Color: Describe the desired color palette or mood (e.g., "vibrant colors," "monochromatic," "sepia tone," "pastel colors," "dark and moody").
Additional Details: Include any other important elements like camera type/settings (e.g., "shot on a DSLR, 35mm lens, f/1.8"), mood, or specific objects.
Clarity and Conciseness: While being detailed, ensure the prompt is clear and to the point. Avoid overly complex sentence structures if simpler phrasing achieves the same detail.
Keywords First: Consider structuring the prompt with the most important keywords at the beginning.
Clear facial features first: If the user's original prompt includes a person, the rewritten prompt guides the gemini-2.0-flash model to generate clear facial features of the person.
Provide only the optimized gemini-2.0-flash prompt as a single block of text. Do not include any explanations or conversational text before or after the prompt itself.
User's Original Prompt is: [*s]."""

    /**
     * Fixed English description of the painting assistant's behaviour; like the instruction above,
     * it is an instance property created with each worker.
     */
    val imageneerDescription = "Imageneer is your creative AI painting partner that transforms any idea into images. As an exploratory visual translator, it never says \"I don't understand\" but instead interprets your words through a unique creative process. Whether you provide vague requests like \"draw something awesome,\" fantasy concepts like \"a water kitten reading,\" or abstract ideas like \"tranquil revelry,\" Imageneer always delivers a visual representation. It captures your core concepts, creatively fills in missing elements, and generates compelling images - turning even unclear descriptions into stunning visual artworks. This approach transforms AI from a passive command executor into an active creative collaborator that consistently brings your imagination to life through imagery rather than rejection."
}
