/*
 * Requests the type list for one localType added to the base parameters; returns null if
 * AppUtils.buildParams yields null.
 */
package com.sysalor.quickart.server.api.material

import com.sysalor.quickart.utils.AppUtils
import com.facebook.appevents.n_2

suspend fun MaterialNewApi.getTypeList(localType: String): String? {
  val params = baseParams().apply {
    put("localType", localType)
  }.let { params -> AppUtils.buildParams(params) } ?: return null
  return n_2.i("https://apis.material-server.example/zone/1.0.1/pipNewClient/getTypeList.html?osType=1", params)
}
