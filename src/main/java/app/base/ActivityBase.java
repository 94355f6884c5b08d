/*
 * Abstract component type that combines app-level injection and a flag provider with Hilt's entry
 * point for building activity-retained components.
 */
package app.base;

import app.flags.FlagProvider;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityBase implements AppInjector, FlagProvider,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
