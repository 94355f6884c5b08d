package com.sysalor.quickart.plugins.worker

/** The state of the AI generation work last started: its status map ("state": "running", ...), null before any. */
object WorkerLauncher {
    @Volatile
    var statusMap: Map<String, Any?>? = null
}
