/*
 * Wraps the default MMKV instance as a process-wide cache for Int and nullable String values. init
 * must run before the first read or write, because the lazy mmkv field calls MMKV.defaultMMKV() on
 * first access.
 */
package com.obsavel.libenjoypay.utils

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * 描述 ： 缓存封装工具
 */
object CacheUtils {

    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }
    //封装MMKV 设定key 获取value
    fun decodeInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    fun decodeString(key:String,defaultValue:String? = null): String? {
        return mmkv.decodeString(key,defaultValue)
    }
    //封装MMKV 设定key value
    fun encodeInt(key: String, obj: Int) {
        mmkv.encode(key, obj)
    }

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun encodeString(key:String, obj:String? = null) {
        mmkv.encode(key, obj)
    }
}
