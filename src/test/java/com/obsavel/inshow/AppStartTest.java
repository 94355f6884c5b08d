/*
 * Robolectric tests of the app's start: that the Application boots with its component, that the
 * splash screen shows its binding and routes on, and that a failed subscription check keeps or
 * drops a stored renewal depending on when the last good check was. Before each test the remote
 * service is pointed at a local port so the splash's check fails quickly. Each test goes through
 * launch, which builds a SplashActivity from the package's own launch intent, optionally with a
 * "clickType" extra. The routing tests then read the next started intent from Screens.nextStarted
 * and check where the splash sent the user.
 */
package com.obsavel.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import app.databinding.HomeFragmentBinding;
import app.databinding2.SplashBinding;

import app.base.AppBase;
import app.base.AppComponent;

import com.obsavel.framework.common.mmkv.UserPref;
import com.obsavel.framework.common.net.service.IRemoteService;
import com.obsavel.inshow.home.ui.home.HomeActivity;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;
import com.obsavel.inshow.startpage.ui.Originals;
import com.obsavel.inshow.startpage.ui.SplashActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the Application boots, the splash shows and routes on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 = 86400 seconds, times 1000L gives 86,400,000 as a
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Runs before every test, so each splash launched here sees the same unreachable base URL.
     */
    @Before
    public void noServer() {
        // nothing listens there, so the splash's subscription check fails at once
        IRemoteService.setBaseUrl("http://127.0.0.1:9/");
    }

    @Test
    public void applicationBootsAndCreatesItsComponent() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        // The Application is also an AppBase, and get() must hand back the AppComponent used
        // elsewhere for dependencies.
        assertTrue(((AppBase) app).get() instanceof AppComponent);
    }

    @Test
    public void splashShowsThenRoutesUnpaidUserToTrialPage() throws Exception {
        SplashActivity splash = launch(null);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(splash.getBinding() instanceof SplashBinding);
        // The binding's root is the first child of the content frame, so the splash set its
        // content view from that binding.
        assertSame(splash.getBinding().getRoot(), content.getChildAt(0));
        Intent next = Screens.nextStarted(splash, 6000);
        assertNotNull(next);
        assertEquals(PurchasesTrialActivity.class.getName(), next.getComponent().getClassName());
        // With no paid subscription the splash goes to the trial page and finishes itself, so it
        // does not stay on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSendsPushOpeningToHomeWithItsExtras() throws Exception {
        // A clickType of "1" marks an opening from a push, which goes to home and carries the
        // extra along instead of going to the trial page.
        SplashActivity splash = launch("1");
        Intent next = Screens.nextStarted(splash, 6000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("clickType"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Screens.nextStarted(home, 300);
        assertTrue(home.getBinding() instanceof HomeFragmentBinding);
    }

    @Test
    public void failedCheckDropsExpiredRenewalOnlyAfterGracePeriod() throws Exception {
        // A "yearly" record whose last time argument lies one day in the past, which the test
        // treats as an expired renewal.
        Originals expired = new Originals("yearly", "o1", "t1", 1, System.currentTimeMillis() - DAY);
        UserPref.setInhouseOriginals(Collections.singletonList(expired));
        // The last good check was 14 days ago, inside the 15-day window named in the assertion
        // below, so the failed check keeps the record.
        UserPref.setVerifyDoneTime(System.currentTimeMillis() - 14 * DAY);
        Screens.nextStarted(launch(null), 6000);
        assertNotNull("kept within 15 days of the last good check", UserPref.getInhouseOriginals());

        // UserPref state carries over between the two launches, so the record stored above is
        // still there; at 16 days the window is passed and the failed check clears it to null.
        UserPref.setVerifyDoneTime(System.currentTimeMillis() - 16 * DAY);
        Screens.nextStarted(launch(null), 6000);
        assertNull(UserPref.getInhouseOriginals());
    }

    /**
     * Built from the package manager's launch intent, the splash gets the same intent a launcher
     * tap would give it; a null clickType leaves the extra out, and setup() takes the activity
     * through create, start and resume.
     */
    private static SplashActivity launch(String clickType) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (clickType != null) intent.putExtra("clickType", clickType);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }
}
