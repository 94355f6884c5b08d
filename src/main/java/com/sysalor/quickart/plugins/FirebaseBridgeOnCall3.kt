package com.sysalor.quickart.plugins

// Always fails with a NullPointerException.
internal val firebaseBridgeOnCall3: suspend () -> Any? = {
    throw NullPointerException()
}
