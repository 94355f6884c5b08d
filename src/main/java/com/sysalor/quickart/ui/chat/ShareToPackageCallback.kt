package com.sysalor.quickart.ui.chat

/** No-op result callback used when sharing to a package. */
object ShareToPackageCallback : (Boolean) -> Unit {
    /**
     * Ignores the result. The object holds no state, so one instance serves every call.
     */
    override fun invoke(value: Boolean) {
    }
}
