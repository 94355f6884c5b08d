/*
 * Supplies the zero-argument function that EffectRegistry.factoryLazy calls once to build its
 * SceneLoader. INSTANCE is the single shared function object.
 */
package app.alvomex;

import fx.SceneLoader;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class FactoryInitializer extends Lambda implements Function0 {

    public final static FactoryInitializer INSTANCE;

    @Override
    public final Object invoke() {
        SceneLoader sceneLoader = new SceneLoader();
        return sceneLoader;
    }

    static {
        INSTANCE = new FactoryInitializer();
    }

    public FactoryInitializer() {
        super(0);
    }
}
