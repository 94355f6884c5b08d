/*
 * Base activity for the search screen that lazily builds a Hilt ActivityComponentManager and
 * exposes its generated component through both get and generatedComponent. The constructor
 * registers SearchActivityInjector, which injects once a context exists. The default view-model
 * factory is wrapped by Hilt's activity factory.
 */
package app.search;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.common.base.BaseProgressActivity;
import com.obsavel.framework.common.base.BaseProgressViewModel;

import app.util.function.Supplier;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SearchBaseActivity<V extends ViewDataBinding, H extends BaseProgressViewModel>
        extends BaseProgressActivity<V, H> implements Supplier<Object>, GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked creation in get publishes a fully built manager to other
     * threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by SearchActivityInjector just before it injects.
     */
    public boolean injected = false;

    public SearchBaseActivity() {
        addOnContextAvailableListener(new SearchActivityInjector(this));
    }

    @Override
    public final Object get() {
        // The unlocked check skips locking after creation; the second check inside componentLock
        // keeps two racing threads from building two managers.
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
