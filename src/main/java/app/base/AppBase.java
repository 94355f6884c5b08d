package app.base;

import app.util.function.Supplier;
import com.obsavel.framework.core.base.BaseApplication;
import com.obsavel.inshow.AppContext;

/**
 * Application base that owns the component manager and hands out its component through get().
 */
public abstract class AppBase extends BaseApplication implements Supplier {
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });

    @Override
    public final Object get() {
        // Callers cast this result to the injector interface they need.
        return componentManager.b();
    }

    @Override
    public void onCreate() {
        ((AppInjector) componentManager.b()).inject((AppContext) this);
        super.onCreate();
    }
}
