package com.sysalor.quickart.plugins

// Always fails with a NullPointerException.
internal val firebaseBridgeOnCall4: suspend () -> Any? = {
    throw NullPointerException()
}
