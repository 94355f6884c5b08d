package com.sysalor.ad

import com.sysalor.ad.adbase.AdResult
import java.util.concurrent.ConcurrentHashMap

/** Keeps the ads loaded ahead of time, one per placement, until one is shown. */
class AdManager private constructor() {
    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }

    private val cache = ConcurrentHashMap<String, AdResult.SuccessAdResult>()

    fun hasCache(placement: String): Boolean = cache.containsKey(placement)

    /** Hands out the loaded ad of a placement; an ad is shown once, so it leaves the cache. */
    fun getCache(placement: String): AdResult.SuccessAdResult? = cache.remove(placement)

    fun putCache(result: AdResult.SuccessAdResult) {
        cache[result.placement] = result
    }
}
