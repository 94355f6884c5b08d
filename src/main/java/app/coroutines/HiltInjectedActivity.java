/*
 * Base activity that supplies Hilt's activity component and view-model factory to its subclasses.
 * The constructor registers a ContextAvailableListener, which on the first context calls
 * generatedComponent() and injects the activity. generatedComponent() creates the
 * ActivityComponentManager lazily, then delegates to it. The injected flag is shared with that
 * listener.
 */
package app.coroutines;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltInjectedActivity<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that sees a non-null manager outside the lock also sees a fully built
     * one.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltInjectedActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt as the delegate, so view models come from Hilt's
        // activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
