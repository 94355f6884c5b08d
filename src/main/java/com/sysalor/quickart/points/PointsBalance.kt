package com.sysalor.quickart.points

import org.json.JSONObject

/** The balance in a points server answer, or null when the answer holds none. */
object PointsBalance {
    fun parse(json: String?): Int? = runCatching {
        val answer = JSONObject(json ?: "")
        if (answer.optInt("retCode") == 1 && answer.has("pointBalance")) answer.getInt("pointBalance") else null
    }.getOrNull()

    fun parseBalance(json: String?): Int? = parse(json)
}
