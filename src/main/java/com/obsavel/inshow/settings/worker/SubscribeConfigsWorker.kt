/*
 * Sends a subscription config request in the background through the RemoteApi kept in the
 * companion field, which SplashActivity fills from its view model. On success the whole response
 * goes back as JSON in the work output; any other result fails the work.
 */
package com.obsavel.inshow.settings.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.remote2.SubscribeConfigRequest
import app.remote.impl.RemoteApi
import com.obsavel.framework.common.data.source.remote.isSuccessful
import com.obsavel.framework.common.utils.GsonUtils

class SubscribeConfigsWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val response = repository?.uploadData(SubscribeConfigRequest(0, 1))
        return if (response.isSuccessful()) {
            val json = GsonUtils.toJson(response)
            // Consumers of this work's output must read the JSON under the key worker_extras.
            return Result.success(workDataOf("worker_extras" to json))
        } else {
            Result.failure()
        }
    }

    companion object {
        var repository: RemoteApi? = null
    }
}
