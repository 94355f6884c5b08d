/*
 * Turns the map into JSON with Gson and returns n_2.i(url, json).
 */
package com.sysalor.quickart.api

import com.facebook.appevents.n_2
import com.google.gson.Gson

suspend fun encryptApi(map: Map<String, String>, url: String): String {
    val jsonStr = Gson().toJson(map)
    return n_2.i(url, jsonStr)
}
