/*
 * Base activity that builds its dependency-injection component lazily and injects its members once
 * the context becomes available. The constructor registers a SettingsActivityInjector, which calls
 * generatedComponent() once, guarded by the injected flag. generatedComponent() creates the
 * ActivityComponentManager at most once and then delegates to it.
 */
package app.settings;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity<V extends ViewDataBinding, H extends BaseViewModel> extends BaseActivity<V, H> implements GeneratedComponentManager<Object>
{
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;
    
    public InjectableActivity() {
        this.lock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new SettingsActivityInjector(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's activity factory so that Hilt-injected view models
        // can be created for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
