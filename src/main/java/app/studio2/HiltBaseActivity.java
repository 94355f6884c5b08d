/*
 * Provides a Hilt-aware activity base that lazily builds its ActivityComponentManager and routes
 * ViewModel creation through Hilt's activity factory. The constructor registers a
 * StudioContextListener. Once the context exists, that listener reads and sets the injected flag
 * and asks generatedComponent for the component that performs the injection.
 */
package app.studio2;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager that is fully
     * constructed.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Starts false. StudioContextListener sets it to true before injecting, so injection happens
     * only once per activity instance.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new StudioContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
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
        // Wraps the default factory, so ViewModels get Hilt's activity factory and the default one
        // as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
