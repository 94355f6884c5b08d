/*
 * Reloads the saved show counts into the owner, or clears the stored record when
 * App.restoreAdShowTimes is false. An empty stored value leaves the current map as it is.
 * Unparseable JSON resets the map to empty.
 */
package com.sysalor.quickart.ad

import com.sysalor.quickart.App
import com.sysalor.quickart.utils.AppUtils
import com.google.gson.Gson
import java.util.HashMap

class RestoreRecordAction(
    private val owner: AdStrategyImpl
) {
    fun run() {
        if (!App.restoreAdShowTimes) {
            AppUtils.saveString("AD_SHOW_TIMES", "")
            return
        }

        AppUtils.getString("AD_SHOW_TIMES", "")?.let {
            if (it.isNotEmpty()) {
                try {
                    owner.showTimes =
                        Gson().fromJson(it, MapData::class.java).data
                } catch (e: Exception) {
                    owner.showTimes = HashMap()
                    e.printStackTrace()
                }
            }
        }
    }
}
