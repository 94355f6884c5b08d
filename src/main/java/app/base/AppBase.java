/*
 * Application base that owns the app-wide Hilt component and injects the application with it at
 * startup. ApplicationComponentManager builds the component from a supplier that creates
 * AppComponent, with this application as its context module. Both get and generatedComponent
 * return that manager's component.
 */
package app.base;

import app.util.function.Supplier;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import com.obsavel.framework.core.base.BaseApplication;
import com.obsavel.inshow.AppContext;

public abstract class AppBase extends BaseApplication implements Supplier, GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(AppBase.this));
        }
    });

    @Override
    public final Object get() {
        return componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Hilt's activity and fragment managers reach the application component through this.
        return componentManager.generatedComponent();
    }

    /**
     * Injection runs before super.onCreate, so the fields are set before BaseApplication starts.
     * The component must implement AppInjector and this object must be an AppContext, or the casts
     * throw.
     */
    @Override
    public void onCreate() {
        ((AppInjector) componentManager.generatedComponent()).inject((AppContext) this);
        super.onCreate();
    }
}
