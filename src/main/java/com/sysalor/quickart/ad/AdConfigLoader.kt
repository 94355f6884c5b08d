/*
 * Builds an ad config from the owner's placement keys. Each key maps to a one-element JSON array
 * holding the same fixed AdPlacementBean, and the language is fixed as "en".
 */
package com.sysalor.quickart.ad

import com.sysalor.quickart.ad.bean.AdConfigBean
import com.sysalor.quickart.ad.bean.AdPlacementBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class AdConfigLoader(
    private val owner: AdStrategyImpl
) {
    suspend fun load(): AdConfigBean {
        val language = "en"

        val objectJson = JsonObject()
        owner.getAdStrategyMap().forEach {
            val jsonAsJsonArray = JsonArray()

            val bean = AdPlacementBean(
                100,
                "",
                "admob",
                "1",
            )
            // The bean is serialized to a string and parsed back because JsonArray only accepts
            // JsonElement values.
            jsonAsJsonArray.add(JsonParser.parseString(Gson().toJson(bean)))

            // Keys come from a map, so each placement appears once.
            objectJson.add(it.key, jsonAsJsonArray)
        }
        return AdConfigBean(objectJson, language)
    }
}
