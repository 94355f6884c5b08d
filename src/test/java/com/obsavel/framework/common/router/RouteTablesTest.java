/*
 * Checks under Robolectric that ARouter resolves each listed screen path to an activity class that
 * the package manager knows. For each path it builds a postcard and completes it from the route
 * tables. It then asserts that a destination was found, that the destination is an Activity
 * subclass and that the manifest declares it. Each assertion carries the path as its message, so a
 * failure names the route.
 */
package com.obsavel.framework.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** routeTo reaches every screen's route: the app registers the route tables at start. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    /**
     * The paths are listed exactly as the routes are built, double slashes included.
     */
    private static final String[] ROUTES = {"/camera/face_camera", "/camera/face_preview", "/creator//material/detail",
            "/creator/detail", "/creator/production_preparation", "/home//browser", "/home//search", "/home/homepage",
            "/melvalio/crop", "/melvalio/edit", "/melvalio/export", "/melvalio/export_result", "/melvalio/face_swap_export",
            "/melvalio/net_export", "/melvalio/studio", "/melvalio/trim", "/melvalio/volume", "/settings/purchases",
            "/settings/purchases_trial", "/settings/settings", "/settings/web"};

    @Test
    public void everyScreenRouteResolvesToItsRegisteredActivity() throws Exception {
        // Getting the application first makes sure the app has started before any route is looked
        // up.
        RuntimeEnvironment.getApplication();
        for (String path : ROUTES) {
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            Class<?> destination = postcard.getDestination();
            assertNotNull(path, destination);
            assertEquals(path, true, Activity.class.isAssignableFrom(destination));
            // getActivityInfo throws NameNotFoundException for a class the manifest does not
            // declare, and the test method lets that propagate as a failure.
            assertNotNull(path, RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), destination), 0));
        }
    }
}
