/*
 * Describes one timed layer inside an effect: its start and end times, layer number, type string,
 * layout and decoding options. Start and end are stored in thousandths of the playback unit, since
 * getDurationSec divides by 1000 and isInInterval multiplies seconds by 1000. They are private
 * constructor properties, read only through the explicit getters. Type is plain text compared
 * against the four constants. Equality and hashing include the mutable decode fields, so changing
 * softDecode, swDecThreads or mediaSource changes the hash.
 */
package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

data class EESlotConfig(private val startTime:Int,private val endTime:Int,
                        val slotNum:Int,val ratio :Float,
                        val type:String, val layoutmode:String,val keepResolution:Boolean,
                        val premultied:Boolean, val layerIn:Int,
                        var softDecode : Boolean = true, var swDecThreads : Int = 3,
                        var mediaSource : String? = null ): Serializable {
                            companion object {
                                const val TYPE_USER = "user"
                                const val TYPE_TEXT = "text"
                                const val TYPE_BUILD_IN = "buildIn"
                                const val TYPE_SOLID = "solid"
                            }
    /**
     * Exact, case-sensitive match against "user"; any other spelling counts as non-user.
     */
    fun bUserMedia():Boolean {
        return type == TYPE_USER
    }

    override fun hashCode(): Int {
        var result = startTime
        result = 31 * result + endTime
        result = 31 * result + slotNum
        result = 31 * result + ratio.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + layoutmode.hashCode()
        result = 31 * result + (if (keepResolution) 1 else 0)
        result = 31 * result + (if (premultied) 1 else 0)
        result = 31 * result + layerIn
        result = 31 * result + (if (softDecode) 1 else 0)
        result = 31 * result + swDecThreads
        result = 31 * result + (mediaSource?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EESlotConfig) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (slotNum != other.slotNum) return false
        if (ratio.compareTo(other.ratio) != 0) return false
        if (type != other.type) return false
        if (layoutmode != other.layoutmode) return false
        if (keepResolution != other.keepResolution) return false
        if (premultied != other.premultied) return false
        if (layerIn != other.layerIn) return false
        if (softDecode != other.softDecode) return false
        if (swDecThreads != other.swDecThreads) return false
        if (mediaSource != other.mediaSource) return false

        return true
    }

    fun getStartTime():Int {
        return startTime
    }
    fun getEndTime():Int {
        return endTime
    }
    /**
     * Float division keeps fractions: 1000 to 3500 gives 2.5.
     */
    fun getDurationSec():Float {
        return (endTime - startTime) / 1000.0f
    }
    /**
     * No ordering check, so endTime below startTime yields a negative duration.
     */
    fun getDurationMil():Int {
        return endTime - startTime
    }
    /**
     * Both ends are inclusive. At 2.5 seconds, 2500 falls inside 1000 to 3500. Two slots sharing a
     * boundary both match at that instant.
     */
    fun isInInterval(curPlayTime:Float) :Boolean {
        return startTime <= curPlayTime * 1000 && curPlayTime * 1000 <= endTime
    }
}
