/*
 * Checks the host activity and media path, then starts a share through the share helper. The
 * outcome reaches the callback as a boolean through the activity helper, and any exception also
 * reports false.
 */
package com.sysalor.quickart.plugins

import android.app.Activity

class ShareAction(
    private val helper: ActivityHelper,
    private val host: Activity,
    private val shareMediaPath: String,
    private val packageName: String,
    private val shareType: Int?,
    private val shareTag: String,
    private val callback: (Any?) -> Unit,
) {
    fun invoke() {
        runCatching {
            // A host that fails the helper check, or a blank path, reports false and returns
            // without sharing.
            if (!helper.check(host) || shareMediaPath.isBlank()) {
                ActivityHelper.reportResult(callback, false)
                return
            }
            ShareHelper.share(
                host,
                packageName,
                shareType,
                shareTag,
                shareMediaPath,
                ShareResultCallback(callback),
            )
        }.onFailure {
            ActivityHelper.reportResult(callback, false)
        }
    }
}
