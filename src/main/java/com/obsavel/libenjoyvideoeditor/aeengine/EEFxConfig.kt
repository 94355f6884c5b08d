/*
 * Describes one effect package: numeric ids, composite size, duration, optional music and an
 * ordered list of slot configurations, all serializable so a whole config can be passed or stored
 * in one piece. The slot lookups scan slotList front to back and return the first match, so list
 * order decides which slot wins when slot numbers repeat. The hand-written equals and hashCode
 * cover exactly the constructor fields. Several of those fields are var, and slotList's contents
 * can change. Changing them after a config is put into a hash-based collection changes its hash.
 */
package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

data class EEFxConfig(val fxId:Int,val path:String,val supportedSize:Int,val fxType:Int,
                      val duration:Int,val compositeWidth:Int,val compositeHeight:Int,val music: MusicConfig?,
                      var userClipsNum:Int = 0,var frameScale:Float = 1.0f,
                      var frameAspect:Float = 1.0f, //宽高比 = 宽/高
                      val slotList:ArrayList<EESlotConfig> = ArrayList()
) :Serializable{
    companion object {
        const val FX_FILE = "1.alvomex"
        const val CONFIG_FILE = "config.json"
    }
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; a copied
     * config starts with null here.
     */
    var localFolder : String? = null

    override fun hashCode(): Int {
        var result = fxId
        result = 31 * result + path.hashCode()
        result = 31 * result + supportedSize
        result = 31 * result + fxType
        result = 31 * result + duration
        result = 31 * result + compositeWidth
        result = 31 * result + compositeHeight
        result = 31 * result + (music?.hashCode() ?: 0)
        result = 31 * result + userClipsNum
        result = 31 * result + frameScale.hashCode()
        result = 31 * result + frameAspect.hashCode()
        result = 31 * result + slotList.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EEFxConfig) return false

        if (fxId != other.fxId) return false
        if (path != other.path) return false
        if (supportedSize != other.supportedSize) return false
        if (fxType != other.fxType) return false
        if (duration != other.duration) return false
        if (compositeWidth != other.compositeWidth) return false
        if (compositeHeight != other.compositeHeight) return false
        if (music != other.music) return false
        if (userClipsNum != other.userClipsNum) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches
        // Float.hashCode above.
        if (frameScale.compareTo(other.frameScale) != 0) return false
        if (frameAspect.compareTo(other.frameAspect) != 0) return false
        if (slotList != other.slotList) return false

        return true
    }

    /**
     * Only "user" slots are considered; a slot spanning 1000 to 3500 gives 2500. The fallback 0
     * looks the same as a zero-length slot.
     */
    fun getDurationBySlotNum(slotNum:Int) :Int {
        slotList.forEach {
            if (it.bUserMedia()) {
                if (slotNum == it.slotNum) {
                    return it.getDurationMil()
                }
            }
        }
        return 0
    }
    /**
     * Ignores slot numbers and returns the earliest text slot in list order.
     */
    fun getFirstTextSlotConfig() :EESlotConfig? {
        slotList.forEach {
            if (it.type == EESlotConfig.TYPE_TEXT) {
                return it
            }
        }
        return null
    }

    /**
     * Uses the same filter as getDurationBySlotNum, so a text or built-in slot sharing the number
     * is never returned.
     */
    fun getEESlotConfigBySlotNum(slotNum:Int) :EESlotConfig? {
        slotList.forEach {
            if (it.bUserMedia()) {
                if (slotNum == it.slotNum) {
                    return it
                }
            }
        }
        return null
    }
}
