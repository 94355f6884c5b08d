/*
 * A file-private zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.Lambda

private object NativeStudioControllerLambda2__EC : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
