package com.sysalor.quickart.server.api.material

/** The material screens' calls on the material server, over [MaterialNewApi]'s requests. */
class MaterialApi private constructor() {
    companion object {
        val instance: MaterialApi by lazy { MaterialApi() }
    }

    private val api by lazy(MaterialNewApiInstanceInitializer)

    suspend fun getMaterialPackages(materialType: String, pageSize: Int): String? = fetchPackagesJson(materialType, pageSize)

    /** The styles of a style group: its packages with up to page styles each. */
    suspend fun fetchStyleJson(groupName: String, page: Int): String? = fetchPackagesJson(groupName, page)

    /** The packages (types) of a material group, each with its first pageSize materials. */
    suspend fun fetchPackagesJson(materialType: String, pageSize: Int): String? = api.getTypeMaterialList(materialType, 1, pageSize)

    /** A material group's list as the server answers it ("" when it answered nothing). */
    suspend fun fetchMaterialJson(materialType: String, pageSize: Int): String = api.getTypeMaterialList(materialType, 1, pageSize).orEmpty()

    /** The materials of one package of a group, from startId on. */
    suspend fun fetchPackageItemsJson(materialType: String, packageId: String, startId: Int, pageSize: Int): String? =
        api.getMaterialList(materialType, packageId, startId, pageSize, 0)
}
