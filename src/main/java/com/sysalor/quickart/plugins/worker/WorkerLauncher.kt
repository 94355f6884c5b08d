package com.sysalor.quickart.plugins.worker

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/** The state of the AI generation work last started: its status map ("state": "running", ...), null before any. */
object WorkerLauncher {
    @Volatile
    var statusMap: Map<String, Any?>? = null

    /** The status map under the names the create tab polls it by. */
    val status: Map<String, Any?>? get() = statusMap
    val workState: Map<String, Any?>? get() = statusMap

    /** The status map under the name the studio polls it by. */
    val lastResult: Map<String, Any?>? get() = statusMap

    /** The same, under the names the chat reads it by. */
    val taskInfo: Map<String, Any?>? get() = statusMap

    val results: Map<String, Any?>? get() = statusMap

    /**
     * Queues one AI step ([AiSubStepWork]) with these params (each on its own, so no earlier
     * step's output mixes into them). The state reads "running" from now on, until the step ends.
     */
    fun enqueue(context: Context, params: Map<String, Any?>) {
        val data = Data.Builder()
        for ((key, value) in params) {
            when (value) {
                null -> {}
                is Boolean -> data.putBoolean(key, value)
                is Int -> data.putInt(key, value)
                is Long -> data.putLong(key, value)
                is Double -> data.putDouble(key, value)
                is Float -> data.putFloat(key, value)
                else -> data.putString(key, value.toString())
            }
        }
        statusMap = linkedMapOf("state" to "running", "aiType" to params["aiType"], "nativeStudioKey" to params["nativeStudioKey"], "process" to 0)
        val request = OneTimeWorkRequestBuilder<AiSubStepWork>().setInputData(data.build()).build()
        WorkManager.getInstance(context).enqueue(request)
    }

    fun launch(context: Context, params: Map<String, Any?>) = enqueue(context, params)
}
