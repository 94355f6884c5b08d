/*
 * Posts the user's package-binding fields on the IO dispatcher and returns the raw response text.
 * Nullable arguments go into the map as they are, so how nulls are sent is left to
 * EnjoyHttpHelper.request.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bindRelatedPackage(uuId: String?, pkgName: String?, osType: String, pointId: String?, lang: String,
                                        credential: String?, email: String?, userId: String?): String? = withContext(Dispatchers.IO) {
    val formBodyMap = linkedMapOf("uuId" to uuId,
            "pkgName" to pkgName, "osType" to osType,
            "pointId" to pointId,
            "lang" to lang, "credential" to credential,
            "email" to email, "userId" to userId)

    EnjoyHttpHelper.request("/point/user/bindRelatedPackage.htm", formBodyMap)
}
