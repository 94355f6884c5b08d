/*
 * Requests one material by id, adding materialId and the isNeedLike flag to the base parameters;
 * returns null when AppUtils.buildParams yields null, otherwise the n_2.i result.
 */
package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2

suspend fun MaterialNewApi.getMaterial(materialId: String, isNeedLike: Int): String? {
  val params = baseParams().apply {
    put("materialId", materialId)
    put("isNeedLike", isNeedLike)
  }.let { params -> AppUtils.buildParams(params) } ?: return null
  return n_2.i("https://apis.material-server.example/zone/1.0.1/pipNewClient/getMaterial.html?osType=1", params)
}
