/*
 * Requests one page of type materials for a localType, starting at startId; returns null when
 * AppUtils.buildParams yields null.
 */
package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2

suspend fun MaterialNewApi.getTypeMaterialList(
  localType: String,
  startId: Int,
  pageSize: Int
): String? {
  val params = baseParams().apply {
    put("localType", localType)
    put("startId", startId)
    // Sent under pageNum, as in getMaterialList.
    put("pageNum", pageSize)
  }.let { params -> AppUtils.buildParams(params) } ?: return null
  return n_2.i("https://apis.material-server.example/zone/1.0.1/pipNewClient/getTypeMaterialList.html?osType=1", params)
}
