/*
 * Private function object returning EnjoyHttpHelper.createOkHttpClient(true) on each invoke.
 */
package com.sysalor.points.api

import okhttp3.OkHttpClient

private object IpOkHttpClientInstance : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = EnjoyHttpHelper.createOkHttpClient(true)
}
