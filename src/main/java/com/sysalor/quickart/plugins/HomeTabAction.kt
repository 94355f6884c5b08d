/*
 * Fetches home tab data for a language code and package id.
 */
package com.sysalor.quickart.plugins

class HomeTabAction(
    private val languageCode: String,
    private val packageId: String,
) {
    suspend fun invoke() = MaterialBridge.homeTab(languageCode, packageId)
}
