package app.base;

import app.flags.FlagProvider;
import app.util.function.ComponentOwner;

/**
 * Interfaces an activity component must satisfy, including application injection and flag lookup.
 */
public abstract class ActivityBase implements AppInjector, FlagProvider,
        dagger.hilt.android.internal.managers.c_2.a_2, ComponentOwner {
}
