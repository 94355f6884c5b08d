/*
 * Kotlin one-argument callback that puts the captured ShareTarget into an ImageSourceBaseBinding
 * as its source and returns Unit.
 */
package app.studio;

import app.databinding3.ImageSourceBaseBinding;
import app.share2.ShareTarget;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ExecuteBindingAction extends Lambda implements Function1 {
    public final ShareTarget target;

    @Override
    public Object invoke(Object obj) {
        ((ImageSourceBaseBinding) obj).setSource(this.target);
        return Unit.INSTANCE;
    }

    public ExecuteBindingAction(ShareTarget shareTarget) {
        // Arity 1 matches Function1; the argument must be an ImageSourceBaseBinding or the cast in
        // invoke fails.
        super(1);
        this.target = shareTarget;
    }
}
