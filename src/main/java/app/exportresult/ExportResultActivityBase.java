package app.exportresult;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import app.util.function.Supplier;
import lifecycle.HiltViewModelFactories;

/**
 * Base for the export result screen: creates the component lazily and registers injection before
 * the activity is created.
 */
public abstract class ExportResultActivityBase<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements Supplier {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    {
        // Registered in the instance initializer so the listener is in place before onCreate makes
        // the context available.
        addOnContextAvailableListener(new ExportResultInjector(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager
        // without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so injected view models resolve here and other view models
        // still use the default.
        return HiltViewModelFactories.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
