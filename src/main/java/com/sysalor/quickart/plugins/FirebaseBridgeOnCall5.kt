package com.sysalor.quickart.plugins

import com.sysalor.quickart.utils.AppUtils

// Reads the stored Firebase id, defaulting to an empty string.
internal val firebaseBridgeOnCall5: suspend () -> Any? = {
    AppUtils.getString("firebase_id", "")
}
