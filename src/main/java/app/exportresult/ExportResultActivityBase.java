/*
 * Base activity that gives a subclass a lazily built Hilt activity component and injects it once,
 * when its context first becomes available. An instance initializer registers
 * ExportResultInjector, which calls get for the component and then calls injectResult. Both
 * generatedComponent and the wrapped default view-model factory reach the same component.
 */
package app.exportresult;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import app.util.function.Supplier;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ExportResultActivityBase<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements Supplier, GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Read and set only by the injector, so injection runs at most once per instance.
     */
    public boolean injected = false;

    {
        // Registering at construction means injection happens during the activity's onCreate, when
        // the context first becomes available.
        addOnContextAvailableListener(new ExportResultInjector(this));
    }

    @Override
    public final Object get() {
        // Double-checked creation. The volatile field lets later calls skip the lock, and the
        // second check stops two threads from each building a manager.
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
