/*
 * Builds the map from placement key to AdStrategyBean in three layers: built-in defaults, then the
 * remote config entry "Configure_AD_ID_by_country", then one fixed entry. A later layer replaces
 * an earlier entry with the same key and may add new keys. Before returning, it starts restoring
 * the persisted show counts in the background.
 */
package com.sysalor.quickart.ad

import com.sysalor.quickart.ad.bean.AdStrategyBean
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AdStrategyLoader(
    private val owner: AdStrategyImpl
) {
    fun load(): HashMap<String, AdStrategyBean> {
        val result = hashMapOf<String, AdStrategyBean>()
        try {
            // These are the baseline strategies, used whenever the remote config is empty or
            // unparseable.
            val jsonStr = """
                {
                  "freeplan_refresh_ad": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 10
                  },
                  "switch_open_ad": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 10
                  },
                  "home_native": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 10
                  },
                  "in_app_interstitial": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 10
                  },
                  "save_reward_ad": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  },
                  "cold_start_interstitials_ad": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  },
                  "language_native_ad": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  },
                  "new_user_native_ad_1": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  },
                  "new_user_native_ad_2": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  },
                  "new_user_native_ad_3": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 2
                  }
                }
            """.trimIndent()
            val json = JSONObject(jsonStr)
            json.keys().forEach {
                // For an object value, org.json's getString returns its JSON text, which Gson then
                // maps onto AdStrategyBean.
                val jsonStr = json.getString(it)
                val adStrategyBean = Gson().fromJson(jsonStr, AdStrategyBean::class.java)
                // Null parses are skipped, so a key whose value is null keeps no entry.
                if (adStrategyBean != null) {
                    result[it] = adStrategyBean
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val remoteJson = FirebaseRemoteConfig.getInstance().getString("Configure_AD_ID_by_country")
        // An empty remote value skips this layer, leaving the defaults in place.
        if (remoteJson.isNotEmpty()) {
            try {
                // Remote entries override defaults per key, so a placement missing from the remote
                // JSON keeps its default.
                val json = JSONObject(remoteJson)
                json.keys().forEach {
                    val jsonStr = json.getString(it)
                    val adStrategyBean = Gson().fromJson(jsonStr, AdStrategyBean::class.java)
                    if (adStrategyBean != null) {
                        result[it] = adStrategyBean
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        try {
            // This layer is applied last, so the remote config cannot change
            // language_splash_native.
            val jsonStr = """
                {
                  "language_splash_native": {
                    "type": "admob",
                    "Adrandom": 100,
                    "AdCount": 100
                  }
                }
            """.trimIndent()
            val json = JSONObject(jsonStr)
            json.keys().forEach {
                val jsonStr = json.getString(it)
                val adStrategyBean = Gson().fromJson(jsonStr, AdStrategyBean::class.java)
                if (adStrategyBean != null) {
                    result[it] = adStrategyBean
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        result.keys.joinToString()

        // Restoring runs concurrently on GlobalScope, so the map returns before owner.showTimes
        // may have been reloaded.
        GlobalScope.launch {
            RestoreRecordAction(owner).run()
        }
        return result
    }
}
