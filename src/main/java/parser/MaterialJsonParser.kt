package parser

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysalor.quickart.ui.model.MaterialAllBean
import com.sysalor.quickart.ui.model.MaterialBean
import com.sysalor.quickart.ui.model.MaterialTypeAndMaterialAllBean
import com.sysalor.quickart.ui.model.MaterialTypeAndMaterialsBean

/** Reads the material server's answers into its beans; an answer that is not one gives null or an empty list. */
object MaterialJsonParser {
    fun decodeJson(json: String?): MaterialTypeAndMaterialAllBean? = parseJson(json)

    fun decode(json: String?): MaterialTypeAndMaterialAllBean? = parseJson(json)

    fun parsePackages(tree: MaterialTypeAndMaterialAllBean?): List<MaterialTypeAndMaterialsBean> = toPackageList(tree)

    /** The styles of a style group: the materials of all its packages. */
    fun parseStyles(tree: MaterialTypeAndMaterialAllBean?): List<MaterialBean> = toPackageList(tree).flatMap { it.materialList }

    /** A type list with its materials (getTypeMaterialList). */
    fun parseJson(json: String?): MaterialTypeAndMaterialAllBean? =
        runCatching { Gson().fromJson(json, MaterialTypeAndMaterialAllBean::class.java) }.getOrNull()

    /** The packages (types) of a type list. */
    fun toPackageList(tree: MaterialTypeAndMaterialAllBean?): List<MaterialTypeAndMaterialsBean> = tree?.materialTypeBeanList.orEmpty()

    /** Any answer of the material server as a JSON tree (a theme list of the chat's groups); null when it is none. */
    fun parseBean(json: String?): JsonObject? = runCatching { JsonParser.parseString(json.orEmpty()).asJsonObject }.getOrNull()

    fun parse(json: String?): JsonObject? = parseBean(json)

    /** The tree written back as text; "" for none. */
    fun toJsonString(bean: JsonObject?): String = bean?.toString().orEmpty()

    /** A page of materials (getMaterialList). */
    fun parseMaterialAllBean(json: String?): MaterialAllBean? = runCatching { Gson().fromJson(json, MaterialAllBean::class.java) }.getOrNull()

    /** At most limit materials of a page, from offset on. */
    fun toDataList(bean: MaterialAllBean?, limit: Int, offset: Int): List<MaterialBean> =
        bean?.materialBeanList.orEmpty().drop(offset).take(limit)
}
