/*
 * Requests operation data with only the base parameters; returns null when AppUtils.buildParams
 * yields null, otherwise the n_2.i result.
 */
package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2

suspend fun MaterialNewApi.getMaterialOperationData(): String? {
  val params = AppUtils.buildParams(baseParams()) ?: return null
  return n_2.i(
    "https://apis.material-server.example/zone/1.0.1/materialOperationClient/getHomeTopAdvert.htm?osType=1",
    params
  )
}
