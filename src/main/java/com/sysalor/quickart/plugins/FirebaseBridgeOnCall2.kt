package com.sysalor.quickart.plugins

// Always fails with a NullPointerException.
internal val firebaseBridgeOnCall2: suspend () -> Any? = {
    throw NullPointerException()
}
