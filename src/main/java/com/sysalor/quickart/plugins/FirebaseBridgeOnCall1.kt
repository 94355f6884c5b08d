package com.sysalor.quickart.plugins

// Always fails with a NullPointerException.
internal val firebaseBridgeOnCall1: suspend () -> Any? = {
    throw NullPointerException()
}
