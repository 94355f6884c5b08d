package com.sysalor.quickart.ui.studio

// Ignores the share result.
private object ShareStudioMediaCallback : (Boolean) -> Unit {
    /**
     * A single stateless object, so every caller shares one instance.
     */
    override fun invoke(p1: Boolean) {
    }
}
