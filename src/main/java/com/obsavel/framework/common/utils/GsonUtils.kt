/*
 * Converts objects to and from JSON with Gson. The two shared instances differ only in null
 * handling: gsonNoNulls writes null fields, and gsonWithNulls leaves them out. toJson picks one of
 * them by its flag, and fromJson always reads with gsonNoNulls.
 */
package com.obsavel.framework.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonUtils {
    private fun createGson(withNulls: Boolean = true): Gson = GsonBuilder().let {
        if (withNulls) it.serializeNulls()
        it.create()
    }

    /**
     * Should use carefully.
     */
    val gsonNoNulls: Gson = createGson()

    /**
     * Null values will remove from json string object.
     */
    private val gsonWithNulls: Gson = createGson(false)

    /**
     * The anonymous TypeToken subclass keeps the full reified generic type, such as List<Foo>, so
     * Gson can rebuild the nested element types.
     */
    inline fun <reified T> fromJson(json: String): T =
        gsonNoNulls.fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * When the flag is true, null fields are written; by default they are dropped.
     */
    fun toJson(src: Any?, serializeNulls: Boolean = false): String =
        if (serializeNulls) gsonNoNulls.toJson(src) else gsonWithNulls.toJson(src)
}
