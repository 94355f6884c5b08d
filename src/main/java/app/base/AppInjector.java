/*
 * Contract for injecting dependencies into the application object.
 */
package app.base;

import com.obsavel.inshow.AppContext;

public interface AppInjector {
    void inject(AppContext appContext);
}
