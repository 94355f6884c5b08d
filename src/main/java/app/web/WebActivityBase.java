/*
 * Base activity that lazily builds a Hilt activity component and injects a WebActivity once, via
 * WebInjector, when its context becomes available. get creates the ActivityComponentManager under
 * componentLock on first use. generatedComponent delegates to get, and the default view-model
 * factory is wrapped with Hilt's activity factory.
 */
package app.web;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import app.util.function.Supplier;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class WebActivityBase<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements Supplier, GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guard flag owned by WebInjector; once true, injection is skipped.
     */
    public boolean injected = false;

    {
        addOnContextAvailableListener(new WebInjector(this));
    }

    @Override
    public final Object get() {
        // The volatile read avoids the lock after creation, and the recheck inside the lock keeps
        // a single manager when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Hilt's entry points read the component through this interface.
        return get();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
