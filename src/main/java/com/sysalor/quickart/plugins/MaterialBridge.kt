package com.sysalor.quickart.plugins

import com.sysalor.quickart.server.api.material.MaterialNewApi
import com.sysalor.quickart.server.api.material.getMaterialList

/** The material server as the create tab pages a package's materials. */
object MaterialBridge {
    /**
     * One page (page 1 is the first) of pageSize materials of a package (a type id of the material
     * server), with their likes when isNeedLike is 1; the server's answer as it came, "" for none.
     * The material server answers in one language, so languageCode asks for none.
     */
    suspend fun fetchMaterialPage(packageId: String, languageCode: String, isNeedLike: Int, pageSize: Int, page: Int): String =
        MaterialNewApi().getMaterialList("", packageId, page, pageSize, isNeedLike).orEmpty()
}
