/*
 * Adapts a boolean share result into the untyped callback through the activity helper's reporter.
 */
package com.sysalor.quickart.plugins

class ShareResultCallback(
    private val callback: (Any?) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        ActivityHelper.reportResult(callback, isSuccess)
    }
}
