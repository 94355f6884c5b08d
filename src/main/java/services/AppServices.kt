package services

import com.sysalor.quickart.server.api.material.MaterialApi

/** QuickArt's services as its screens reach them: the material server's client. */
object AppServices {
    fun get(): MaterialApi = MaterialApi.instance

    fun materialApi(): MaterialApi = MaterialApi.instance
}
