/*
 * Private function object returning EnjoyHttpHelper.createOkHttpClient(false) on each invoke.
 */
package com.sysalor.points.api

import okhttp3.OkHttpClient

private object OkHttpClientInstance : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = EnjoyHttpHelper.createOkHttpClient(false)
}
