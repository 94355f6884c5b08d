/*
 * A Keep-annotated pair of remote config key and value strings, both defaulting to empty.
 */
package com.sysalor.quickart.google.firebase

import androidx.annotation.Keep

@Keep
data class RemoteConfigBean(
    var remoteConfigKey: String = "",
    var remoteConfigValue: String = "")
