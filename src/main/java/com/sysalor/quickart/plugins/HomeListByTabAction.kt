/*
 * Requests one page of a home tab's list from the material bridge, forwarding the page number,
 * page size and direct start id unchanged.
 */
package com.sysalor.quickart.plugins

class HomeListByTabAction(
    private val tabId: String,
    private val languageCode: String,
    private val nowPage: Int,
    private val pageSize: Int,
    private val directStartId: Int,
) {
    suspend fun invoke() = MaterialBridge.homeListByTab(
        tabId,
        languageCode,
        nowPage,
        pageSize,
        directStartId,
    )
}
