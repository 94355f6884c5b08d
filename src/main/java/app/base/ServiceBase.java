package app.base;

import app.util.function.ComponentOwner;
import components.ServiceCallback;

/**
 * Interfaces a service component must satisfy, so services get injected through the same component
 * lookup.
 */
public abstract class ServiceBase implements ServiceCallback, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, ComponentOwner {
}
