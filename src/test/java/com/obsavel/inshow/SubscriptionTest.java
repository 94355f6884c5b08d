package com.obsavel.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.mmkv.ResolutionPref;
import com.obsavel.framework.common.mmkv.SkuIdsPref;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.framework.common.vip.VipPlayTools;
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;
import com.obsavel.inshow.startpage.ui.SplashActivity;
import com.obsavel.libenjoypay.billing.EnjoyBilling;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import settings.databinding.ActivityPurchasesBinding;
import settings.databinding.PurchasesBinding;

/** Settings, the purchase pages and the subscription config, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void server() throws Exception {
        LocalServer.startForApp();
        Screens.playAnyMedia();
        leaveUnpaid();
    }

    /** The app's stores outlive one test in this JVM: each test starts and ends unpaid, with no config. */
    @After
    public void leaveUnpaid() {
        BillingClient.clearPurchases();
        VipPref.setGooglePlaySub(false);
        VipPref.setWatermarkOpen(true);
        ResolutionPref.setResolution(720);
        SkuIdsPref.setSubscribeCacheCode(0);
        SkuIdsPref.setSubscribeCountryConfig("");
    }

    @Test
    public void purchasePageListsConfiguredProductsAndContinueEndsUnpaid() throws Exception {
        startFromLauncher();
        waitFor(() -> EnjoyBilling.INSTANCE.getSkuDetailsPrice("inshow.week.2.99") != null);
        // the settings VIP card opens the page without a "type" extra
        PurchasesActivity page = open(PurchasesActivity.class, openPurchasesFromSettings());
        ActivityPurchasesBinding binding = page.getBinding();
        // the config's guide type 1: the weekly plan first, the yearly plan with its trial second
        assertEquals("Weekly", binding.yearlyLabel.getText().toString());
        assertTrue(binding.primaryPrice.getText().toString().contains("$2.99"));
        assertEquals("3-day free trial", binding.monthlyLabel.getText().toString());
        assertTrue(binding.secondaryPrice.getText().toString().contains("$49.99"));

        ((PurchasesBinding) binding).planFrame.performClick();
        assertEquals("Subscription cancelled", latestToast());
        assertFalse(VipPlayTools.isSuperVip());
        // the purchase looked up its one product: the page opened again still prices both plans
        ActivityPurchasesBinding again = open(PurchasesActivity.class, openPurchasesFromSettings()).getBinding();
        assertTrue(again.secondaryPrice.getText().toString().contains("$49.99"));

        page.findViewById(R.id.action_restore).performClick();
        assertEquals("Restore failed", latestToast());
        assertFalse(VipPref.getGooglePlaySub());
    }

    @Test
    public void recordedPurchaseIsRestoredAndMakesThePayingUser() throws Exception {
        BillingClient.recordPurchase("inshow.year.49.99_3");
        PurchasesActivity page = open(PurchasesActivity.class, openPurchasesFromSettings());
        page.findViewById(R.id.action_restore).performClick();
        assertEquals("Restore succeeded", latestToast());
        assertTrue(VipPlayTools.isSuperVip());
        // the plans and Continue give way to the subscribed state
        assertEquals(View.GONE, ((PurchasesBinding) page.getBinding()).bottomLayout.getVisibility());

        // the paying user's watermark is off; settings' switch turns it on and off again, and
        // does not send a paying user to the purchase page
        SettingsActivity settings = open(SettingsActivity.class, null);
        assertFalse(SettingsActivity.bindingOf(settings).watermarkSwitch.isChecked());
        SettingsActivity.bindingOf(settings).watermarkSwitch.performClick();
        SettingsActivity.bindingOf(settings).watermarkSwitch.performClick();
        assertFalse(VipPref.getWatermarkOpen());
        assertNull(Screens.nextStarted(settings, 300));
    }

    @Test
    public void settingsStoresThePickedResolutionAndShowsIt() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        SettingsActivity.bindingOf(settings).layoutResolution.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getView().findViewById(com.afollestad.materialdialogs.R.id.md_recyclerview_content);
        list.measure(0, 0);
        list.layout(0, 0, 720, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertEquals(1080, ResolutionPref.getResolution());
        assertEquals("1080P", SettingsActivity.bindingOf(settings).tvResolution.getText().toString());
        assertFalse(dialog.isShowing());
        // a reopened screen reads it back
        settings = open(SettingsActivity.class, null);
        assertEquals("1080P", SettingsActivity.bindingOf(settings).tvResolution.getText().toString());
    }

    @Test
    public void newerCacheCodeFetchesAndStoresTheSubscriptionConfig() throws Exception {
        SkuIdsPref.setSubscribeCacheCode(2);
        Intent trial = startFromLauncher();
        waitFor(() -> SkuIdsPref.getSubscribeCacheCode() == 3);
        assertTrue(SkuIdsPref.getSubscribeCountryConfig().contains("\"newuserPromotionYear\":\"inshow.year.29.99_3\""));
        // the trial page reads the stored config, with the product's price
        PurchasesTrialActivity page = open(PurchasesTrialActivity.class, trial);
        waitFor(() -> "then $29.99/year".equals(page.getBinding().titleView.getText().toString()));
    }

    @Test
    public void sameCacheCodeKeepsTheStoredConfig() throws Exception {
        SkuIdsPref.setSubscribeCacheCode(3);
        SkuIdsPref.setSubscribeCountryConfig("{\"guideType\":\"0\"}");
        startFromLauncher();
        idle(1000);
        assertEquals("{\"guideType\":\"0\"}", SkuIdsPref.getSubscribeCountryConfig());
    }

    /** The launcher intent starts the splash, which routes an unpaid user to the trial page. */
    private static Intent startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = Screens.nextStarted(splash, 6000);
        assertNotNull(next);
        assertEquals(PurchasesTrialActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Settings' VIP card, as a user taps it, and the page it starts. */
    private static Intent openPurchasesFromSettings() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        SettingsActivity.bindingOf(settings).settingsVipBinding.getRoot().performClick();
        Intent next = Screens.nextStarted(settings, 1000);
        assertEquals(PurchasesActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("type"));
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.nextStarted(activity, 300);
        return activity;
    }

    /** The toast queue shows one text at a time, for up to 3.7 s. */
    private static String latestToast() throws Exception {
        idle(4000);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
