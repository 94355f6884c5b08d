/*
 * Requests one page of materials for a localType and typeId, starting at startId; returns null
 * when AppUtils.buildParams yields null.
 */
package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2

suspend fun MaterialNewApi.getMaterialList(
  localType: String,
  typeId: String,
  startId: Int,
  pageSize: Int,
  isNeedLike: Int
): String? {
  val params = baseParams().apply {
    put("localType", localType)
    put("typeId", typeId)
    put("startId", startId)
    // The page size is sent under the key pageNum, not pageSize.
    put("pageNum", pageSize)
    put("isNeedLike", isNeedLike)
  }.let { params -> AppUtils.buildParams(params) } ?: return null
  return n_2.i("https://apis.material-server.example/zone/1.0.1/pipNewClient/getMaterialList.html?osType=1", params)
}
