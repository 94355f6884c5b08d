/*
 * Builds the home screen's dependency component lazily and injects the screen from it.
 * generatedComponent creates one ActivityComponentManager under componentLock on its first call.
 * The context-available listener casts that component to HomeInjectable and injects this activity
 * as a HomeActivity, so any other subclass fails with a ClassCastException there. ViewModels come
 * from the Hilt activity factory, which wraps the superclass's default factory.
 */
package home;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.inshow.home.ui.home.HomeActivity;
import com.obsavel.inshow.home.ui.home.HomeViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of HomeActivity: supplies the activity component and injects the activity once.
 */
public abstract class BaseHomeActivity extends BaseActivity<ViewDataBinding, HomeViewModel> implements GeneratedComponentManager<Object> {
    /**
     * Null until the first generatedComponent call, then kept for the activity's life.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHomeActivity() {
        // Injection runs once, the first time a context becomes available.
        addOnContextAvailableListener(context -> {
            if (injected) {
                return;
            }
            // Set before injecting, so a later context-available event returns at the check above.
            injected = true;
            ((HomeInjectable) generatedComponent()).injectHomeActivity((HomeActivity) this);
        });
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock, so two threads that both saw null build only one
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
