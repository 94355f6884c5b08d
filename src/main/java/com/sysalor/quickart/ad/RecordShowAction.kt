/*
 * Adds one to the show count of a placement, starting from 0 when absent, then saves the whole map
 * as JSON under "AD_SHOW_TIMES".
 */
package com.sysalor.quickart.ad

import com.sysalor.quickart.utils.AppUtils
import com.google.gson.Gson

class RecordShowAction(
    private val owner: AdStrategyImpl,
    private val adPlacementId: String
) {

    fun run() {
        val showedTime = owner.showTimes[adPlacementId] ?: 0
        owner.showTimes[adPlacementId] = showedTime + 1

        AppUtils.saveString(
            "AD_SHOW_TIMES",
            Gson().toJson(MapData(owner.showTimes))
        )
    }
}
