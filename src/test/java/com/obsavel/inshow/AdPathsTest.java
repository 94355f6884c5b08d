package com.obsavel.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.FullScreenAd;
import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.mmkv.UserPref;
import com.obsavel.inshow.edit.ui.MelvaLioActivity;
import com.obsavel.inshow.edit.ui.export.VeExportActivity;
import com.obsavel.inshow.home.ui.home.HomeActivity;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;
import com.obsavel.lib_ad.handle.HomeInterstitialAdHandle;
import com.obsavel.lib_ad.handle.SplashAdHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.HomeFragmentBinding;
import server.LocalServer;

/**
 * The app's ad paths with the ad stand-in filling every load and the server's ad switches from the
 * local server: a rewarded ad unlocks 1080p only when watched to its end, the home interstitial
 * keeps to its daily cap, the app-open ad shows on return from the background only.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPathsTest {
    private static final File FILES = new File("stubs/server/data/files");

    @Before
    public void returningUserWithServerSwitches() throws Exception {
        // statics outlive a test under Robolectric: begin as a new process of a returning user does
        UserPref.setAppFirstRun(false);
        UserPref.INSTANCE.setGetAppFirstRun(false);
        HomeInterstitialAdHandle.getInstance().setAdListIndex(0);
        SplashAdHandle.INSTANCE.recoverAdLoadState();
        LocalServer.startForApp();
        // the app's start fetches the ad switches (AdInitTool); the server's faceai number is 3
        long end = System.currentTimeMillis() + 10000;
        while (AdPref.getFaceAiLimit() != 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, AdPref.getFaceAiLimit());
    }

    @Test
    public void rewardedAdUnlocks1080pOnlyWhenWatchedToItsEnd() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(3500);  // the home loads the app's ads once it has settled
        MelvaLioActivity editor = Robolectric.buildActivity(MelvaLioActivity.class, editorIntent()).setup().get();
        idle(600);

        // 1080 asks for an ad; the user leaves it early: no unlock, no export
        exportAt1080(editor);
        watchVideo();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad.findViewById(android.R.id.closeButton));
        idle(FullScreenAd.REWARD_MS - 2000);
        ad.findViewById(android.R.id.closeButton).performClick();
        idle(600);
        assertFalse(ad.isShowing());
        assertFalse(Boolean.TRUE.equals(AdPref.INSTANCE.getAdUnlockProPrivilege("ex1080p")));
        exportAt1080(editor);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // the ad reloaded; watched to its end it unlocks 1080p, which the next export uses up
        watchVideo();
        ad = ShadowDialog.getLatestDialog();
        idle(FullScreenAd.REWARD_MS);
        ad.findViewById(android.R.id.closeButton).performClick();
        idle(600);
        exportAt1080(editor);
        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(VeExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(1080, export.getIntExtra("template_resolution", 0));
        assertFalse(Boolean.TRUE.equals(AdPref.INSTANCE.getAdUnlockProPrivilege("ex1080p")));
        home.finish();
    }

    @Test
    public void homeInterstitialShowsWithinItsDailyCapOnly() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(3500);
        // settings waits for the interstitial (the server allows one a day), then opens
        ((HomeFragmentBinding) home.getBinding()).llSetting.performClick();
        idle(600);
        Dialog ad = ShadowDialog.getLatestDialog();
        View close = ad.findViewById(android.R.id.closeButton);
        assertNotNull(close);
        assertNull(shadowOf(home).getNextStartedActivity());
        close.performClick();
        idle(600);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.valueOf(1), AdPref.getOpen_home_inter_ad_times());

        // the next start the same day: past the cap nothing loads, settings opens at once
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(3500);
        ((HomeFragmentBinding) again.getBinding()).llSetting.performClick();
        idle(600);
        assertEquals(SettingsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void appOpenAdShowsOnReturnFromBackgroundOnly() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(3500);
        home.pause().resume();
        idle(600);
        assertNull(ShadowDialog.getLatestDialog());

        home.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        home.restart().start().resume();
        idle(600);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(android.R.id.closeButton).performClick();
        idle(600);
        assertFalse(ad.isShowing());
    }

    /** The export menu's 1080 row, then its export button. */
    private static void exportAt1080(MelvaLioActivity editor) {
        editor.findViewById(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.action_item_text).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(com.obsavel.framework.common.R.id.ll1080).performClick();
        idle(600);
        menu.findViewById(com.obsavel.framework.common.R.id.btnExport).performClick();
        idle(600);
    }

    /** The unlock prompt's "watch the video" button. */
    private static void watchVideo() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(com.obsavel.lib_ad.R.id.rl_unlock2).performClick();
        idle(600);
    }

    /** The editor as the picker opens it: the server's 3-clip template and 3 picked images. */
    private static Intent editorIntent() throws Exception {
        File dir = Files.createTempDirectory("template").toFile();
        try (InputStream in = Files.newInputStream(new File(FILES, "template_3clips.zip").toPath());
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, e.getName()))) {
                    zip.transferTo(out);
                }
            }
        }
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"cover_red.png", "cover_green.png", "cover_blue.png"}) {
            picked.add(new File(FILES, name).getAbsolutePath());
        }
        return new Intent(RuntimeEnvironment.getApplication(), MelvaLioActivity.class)
                .putExtra("template_path", dir.getAbsolutePath())
                .putStringArrayListExtra("template_replace_material_path", picked);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
