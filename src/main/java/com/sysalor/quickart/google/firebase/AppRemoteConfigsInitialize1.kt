/*
 * A private suspend extension that only calls initialize on its receiver.
 */
package com.sysalor.quickart.google.firebase

private suspend fun AppRemoteConfigs.resumeInitialize() {
    initialize()
}
