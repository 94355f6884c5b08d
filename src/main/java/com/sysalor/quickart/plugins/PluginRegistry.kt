package com.sysalor.quickart.plugins

/**
 * The app's bridge plugins by name, made on first use on the main thread. The native screens of
 * this build register none.
 */
object PluginRegistry {
    val plugins: MutableMap<String, Any> by lazy { mutableMapOf() }
}
