/*
 * Reuses the bridge's home-tab call, passing the API type as its second argument.
 */
package com.sysalor.quickart.plugins

class HomeAvatarAction(
    private val languageCode: String,
    private val apiType: String,
) {
    suspend fun invoke() = MaterialBridge.homeTab(languageCode, apiType)
}
