/*
 * Base for the face camera activity that hooks it into Hilt's activity component. The constructor
 * registers FaceCameraInjectListener, which calls get on the first context-available event; get
 * builds the component lazily and hands back the object the listener casts to FaceCameraCallback.
 * ViewModels from the default provider are routed through Hilt's activity factory.
 */
package app.camera.face;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.function.Supplier;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public  abstract  class FaceCameraBaseActivity<V extends ViewDataBinding, H extends BaseViewModel>
        extends BaseActivity<V, H>
        implements Supplier, GeneratedComponentManager<Object> {

    // Creates the component manager once, guarded by double-checked locking
    @Override
    public final Object get() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // After the first call, every call reuses the same manager and returns its component.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Hilt's entry points read the component through this interface.
        return get();
    }

    /**
     * Lock object for the creation step in get. It is final, so all threads synchronize on the
     * same instance.
     */
    public final Object componentLock = new Object();
    /**
     * Stays null until the first get call. It is volatile so a thread that reads it as non-null
     * also sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by the inject listener so a repeated context-available event does not call the callback
     * again.
     */
    public boolean injected = false;

    public FaceCameraBaseActivity() {
        // Registered in the constructor so it is already in place when the activity's context
        // becomes available.
        addOnContextAvailableListener(new FaceCameraInjectListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Hands the superclass factory to Hilt's activity factory, so ViewModels requested through
        // the default provider go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
    }

}
