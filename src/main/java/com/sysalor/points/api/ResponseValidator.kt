package com.sysalor.points.api

import android.util.Log

/** Checks a points answer as every points call does: see [PointsApi.checkResponse]. */
object ResponseValidator {
    fun validate(response: String?) = PointsApi.checkResponse(response)
}

/** Logs a points answer that its call returns unread. */
object ApiLogger {
    fun logResult(response: String?) {
        Log.d("PointsApi", response ?: "no answer")
    }
}
