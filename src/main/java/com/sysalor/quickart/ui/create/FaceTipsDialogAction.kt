package com.sysalor.quickart.ui.create

// No-op callback for the face tips dialog.
internal object FaceTipsDialogAction : () -> Unit {
    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke() = Unit
}
