/*
 * Room calls fromCreator when writing a row and toCreator when reading it back, so the two must
 * stay inverse.
 */
package com.obsavel.framework.common.data.source.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.obsavel.framework.common.data.entity.CreatorEntity

/**
 * Stores a material's author in the TEXT column `materialAuthor` as JSON.
 */
class MaterialCreatorConverter {
    private val gson = Gson()

    /**
     * A null author stays null, not the JSON text "null".
     */
    @TypeConverter
    fun fromCreator(creator: CreatorEntity?): String? = creator?.let { gson.toJson(it) }

    /**
     * Null, empty or malformed JSON all read back as a null author instead of throwing.
     */
    @TypeConverter
    fun toCreator(json: String?): CreatorEntity? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, CreatorEntity::class.java) }.getOrNull()
}
