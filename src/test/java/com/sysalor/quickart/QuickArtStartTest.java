/*
 * Runs the app's start through QuickArtFlow and checks which screens appear and what the main
 * screen then shows. A first start goes splash, language, guide, VIP, main; a recorded purchase
 * drops the VIP page; and a stored language makes the next start skip the language and guide
 * screens. Other tests build single screens directly: main with a point id the server does not
 * know, VIP without a purchase, and main sent to the background so the app-open ad shows on
 * return. tearDown clears the billing stub's recorded purchases after each test.
 */
package com.sysalor.quickart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.Screens;
import com.sysalor.quickart.ui.activity.NativeGuideActivity;
import com.sysalor.quickart.ui.activity.NativeLanguageSettingActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NativeVipActivity;
import com.sysalor.quickart.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;

/** QuickArt's start from its launcher intent, with the local server answering the points calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class QuickArtStartTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with the local server started for QuickArt and with
        // Screens.playAnyMedia applied.
        server.LocalServer.startForQuickArt();
        Screens.playAnyMedia();
    }

    /**
     * Reduces the screens to their classes, so the whole order can be checked against a single
     * list.
     */
    private static List<Class<?>> types(List<Activity> screens) {
        List<Class<?>> types = new ArrayList<>();
        for (Activity a : screens) types.add(a.getClass());
        return types;
    }

    private static String points(List<Activity> screens) {
        // Reads the last screen's points text; QuickArtFlow stops on the main screen and first
        // waits for that text to leave its unknown value, or for its wait to end.
        return ((TextView) screens.get(screens.size() - 1).findViewById(R.id.tvMainPoints)).getText().toString();
    }

    @Test
    public void firstStartGoesThroughLanguageGuideAndVipToMainWithTheServersPoints() throws Exception {
        // A no-op callback and a null language: each screen is walked through but not saved, and
        // the language screen is confirmed without a row being picked.
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();

        assertEquals(List.of(SplashActivity.class, NativeLanguageSettingActivity.class, NativeGuideActivity.class,
                NativeVipActivity.class, NativeMainActivity.class), types(screens));
        // The VIP page was only closed, so the user must still be unpaid.
        assertFalse(AppConfig.INSTANCE.isVip());
        // the registration points of stubs/server/data/quickart-points.json, as the server reported them
        assertEquals("Points: 20", points(screens));
    }

    @After
    public void tearDown() {
        // Purchases recorded on BillingClient are static, so they are cleared after every test.
        BillingClient.clearPurchases();
    }

    @Test
    public void aUserWhoHasPaidSkipsTheVipPage() throws Exception {
        // A recorded purchase of this product must make the app treat the user as paid during the
        // start.
        BillingClient.recordPurchase("quickart.year.29.99");

        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();

        assertEquals(List.of(SplashActivity.class, NativeLanguageSettingActivity.class, NativeGuideActivity.class,
                NativeMainActivity.class), types(screens));
        assertTrue(AppConfig.INSTANCE.isVip());
    }

    @Test
    public void pickedLanguageIsStoredAndShownAtTheNextStart() throws Exception {
        // Picking the Español row must store "es" under LANGUAGE in the collage_maker preferences.
        new QuickArtFlow((a, n) -> { }, "Español").start();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("es", app.getSharedPreferences("collage_maker", Context.MODE_PRIVATE).getString("LANGUAGE", null));

        List<Activity> next = new QuickArtFlow((a, n) -> { }, null).start();

        // With a language stored, the second start skips the language and guide screens but still
        // shows VIP to the unpaid user.
        assertEquals(List.of(SplashActivity.class, NativeVipActivity.class, NativeMainActivity.class), types(next));
        Activity main = next.get(next.size() - 1);
        assertEquals("es", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aPointIdTheServerDoesNotKnowIsDroppedAndNoBalanceShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds a point id the server does not know, before the main screen asks for a balance.
        app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).edit().putString("point_id", "gone").commit();
        NativeMainActivity main = Robolectric.buildActivity(NativeMainActivity.class).setup().get();
        TextView points = main.findViewById(R.id.tvMainPoints);

        long end = System.currentTimeMillis() + 8000;
        // Waits up to eight seconds, pausing through Screens.nextStarted, until the main screen
        // has replaced the stored id.
        while ("gone".equals(app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).getString("point_id", ""))
                && System.currentTimeMillis() < end) {
            Screens.nextStarted(main, 100);
        }
        Screens.nextStarted(main, 300);

        // The id must be emptied, not removed, since the null default would otherwise come back;
        // the points text must stay on its unknown value.
        assertEquals("", app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).getString("point_id", null));
        assertEquals(main.getString(R.string.quickart_main_points_unknown), points.getText().toString());
    }

    @Test
    public void subscribingWithoutAPurchaseLeavesTheUserUnpaid() throws Exception {
        NativeVipActivity vip = Robolectric.buildActivity(NativeVipActivity.class).setup().get();
        Screens.nextStarted(vip, 500);

        // Continue with no recorded purchase must show the not-paid status, keep the VIP screen
        // open and leave the user unpaid.
        vip.findViewById(R.id.vipContinue).performClick();
        Screens.nextStarted(vip, 1000);

        assertEquals(vip.getString(R.string.quickart_vip_not_paid), ((TextView) vip.findViewById(R.id.vipStatus)).getText().toString());
        assertFalse(vip.isFinishing());
        assertFalse(AppConfig.INSTANCE.isVip());
    }

    @Test
    public void backFromTheBackgroundTheAppOpenAdShowsAndClosesToTheScreenLeft() throws Exception {
        // the first start leaves an app-open ad loaded for the next open
        new QuickArtFlow((a, n) -> { }, null).start();
        ActivityController<NativeMainActivity> main = Robolectric.buildActivity(NativeMainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        // A single process of this package with cached importance makes the app look as though it
        // is in the background.
        ActivityManager.RunningAppProcessInfo home = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        home.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(home));

        main.pause().stop();
        // 3100 ms pass between stop and restart, after which resuming the main screen is expected
        // to start the splash.
        QuickArtFlow.idle(3100);
        main.restart().resume();
        Intent next = MaterialTest.nextStarted(main.get(), SplashActivity.class, 1000);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        QuickArtFlow.idle(2500);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Closing the app-open ad must finish the splash without starting another screen, so the
        // user is back on the screen they left.
        ad.findViewById(android.R.id.closeButton).performClick();
        QuickArtFlow.idle(300);

        assertTrue(splash.isFinishing());
        assertNull(Screens.nextStarted(splash, 300));
    }
}
