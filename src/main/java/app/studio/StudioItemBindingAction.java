/*
 * Kotlin one-argument callback that sets the captured StudioEntity on a StudioBaseBinding and
 * returns Unit.
 */
package app.studio;

import com.obsavel.framework.common.data.entity.StudioEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.databinding3.StudioBaseBinding;

public final class StudioItemBindingAction extends Lambda implements Function1 {
    public final StudioEntity $item;

    @Override
    public Object invoke(Object obj) {
        ((StudioBaseBinding) obj).setStudio(this.$item);
        return Unit.INSTANCE;
    }

    public StudioItemBindingAction(StudioEntity studioEntity) {
        // Arity 1 matches Function1; the argument must be a StudioBaseBinding or the cast in
        // invoke fails.
        super(1);
        this.$item = studioEntity;
    }
}
