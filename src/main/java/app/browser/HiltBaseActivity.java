/*
 * Base activity that builds its Hilt activity component on demand and injects itself once a
 * context is available. The constructor registers an InjectionListener, which calls get() for the
 * component and hands the activity to it. get() and generatedComponent() share one lazily created
 * ActivityComponentManager. View models come from Hilt's activity factory, wrapped around the
 * default factory of the superclass.
 */
package app.browser;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import app.util.function.Supplier;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements Supplier, GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking on the volatile field: the second check inside componentLock
        // stops two threads that both saw null from making two managers.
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
    public final Object generatedComponent() {
        // Hilt's entry points read the component through this interface.
        return get();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
