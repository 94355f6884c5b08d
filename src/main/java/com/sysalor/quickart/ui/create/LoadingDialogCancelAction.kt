/*
 * Cancel handler that stops the job held in the shared reference, and does nothing while the
 * reference is empty.
 */
package com.sysalor.quickart.ui.create

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class LoadingDialogCancelAction(
    private val controller: NativeCreateController,
    private val requestJob: Ref.ObjectRef<Job?>,
) : () -> Unit {
    override fun invoke() {
        runCatching { requestJob.element?.cancel() }
    }
}
