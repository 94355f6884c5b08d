/*
 * Describes a music track: its type, path, play mode and id, plus a start and end time that
 * default to 0. Equality and hashing are hand-written over all six constructor values. Every
 * property is val, so a config's hash cannot change after it is placed in a set or map.
 */
package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

/**
 * Omitted times stay 0, so an unset range compares equal to an explicit 0 to 0.
 */
data class MusicConfig(val type:Int,val path:String, val playMode:Int,val id:String,
                       val startTime:Int = 0,val endTime:Int = 0) :Serializable{
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + path.hashCode()
        result = 31 * result + playMode
        result = 31 * result + id.hashCode()
        result = 31 * result + startTime
        result = 31 * result + endTime
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicConfig) return false

        if (type != other.type) return false
        if (path != other.path) return false
        if (playMode != other.playMode) return false
        if (id != other.id) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }
}
