package com.sysalor.quickart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.sysalor.quickart.ui.activity.NativeGuideActivity;
import com.sysalor.quickart.ui.activity.NativeLanguageSettingActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NativeVipActivity;
import com.sysalor.quickart.ui.activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * QuickArt's start as a user goes through it: the splash from its launcher intent, then each
 * screen the app starts, acted on through its own views (a language picked and confirmed, the
 * guide's continue button, the VIP page's close button, a full-screen ad's Close), each result
 * handed back to the splash that waits for it, up to the main screen once its points balance has come.
 */
public final class QuickArtFlow {
    private static final long WAIT_MS = Long.getLong("start.waitMs", 8000);

    private final BiConsumer<View, String> onScreen;
    private final String language;

    /** onScreen sees each screen's root view as it shows (with a name); language is the row to pick on the language screen, or null. */
    public QuickArtFlow(BiConsumer<View, String> onScreen, String language) {
        this.onScreen = onScreen;
        this.language = language;
    }

    /** Runs the start and returns the screens it showed, the splash first. */
    public List<Activity> start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        List<Activity> shown = new ArrayList<>();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shown.add(splash);
        show(splash, "splash");
        Intent next = nextStarted(splash);
        while (next != null && shown.size() < 8) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            shown.add(screen);
            idle(300);
            act(screen);
            if (screen instanceof NativeMainActivity) break;
            // the splash waits for the results of these three; any other screen (an ad) goes on by itself
            boolean forResult = screen instanceof NativeLanguageSettingActivity || screen instanceof NativeGuideActivity
                    || screen instanceof NativeVipActivity;
            if (forResult && screen.isFinishing()) {
                shadowOf(splash).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            next = nextStarted(splash);
        }
        return shown;
    }

    /** The next screen the splash starts; a full-screen ad shown meanwhile is seen and closed as a user does. */
    private Intent nextStarted(Activity splash) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        int ads = 0;
        do {
            idle(100);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing() && ad.findViewById(android.R.id.closeButton) != null) {
                onScreen.accept(ad.getWindow().getDecorView(), "ad" + (++ads));
                click(ad.findViewById(android.R.id.closeButton));
                end = System.currentTimeMillis() + WAIT_MS;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void show(Activity screen, String name) {
        onScreen.accept(screen.getWindow().getDecorView(), name);
    }

    private void act(Activity screen) throws InterruptedException {
        String name = screen.getClass().getSimpleName();
        if (screen instanceof NativeLanguageSettingActivity) {
            if (language != null) click(rowNamed(screen.findViewById(R.id.languageList), language));
            show(screen, name);
            click(screen.findViewById(R.id.btnConfirm));
        } else if (screen instanceof NativeGuideActivity) {
            for (int step = 1; step <= 3 && !screen.isFinishing(); step++) {
                show(screen, name + "-step" + step);
                click(screen.findViewById(R.id.btnContinue));
            }
            long end = System.currentTimeMillis() + 2000;
            while (!screen.isFinishing() && System.currentTimeMillis() < end) idle(100);
        } else if (screen instanceof NativeVipActivity) {
            show(screen, name);
            click(screen.findViewById(R.id.vipClose));
        } else if (screen instanceof NativeMainActivity) {
            TextView points = screen.findViewById(R.id.tvMainPoints);
            String unknown = screen.getString(R.string.quickart_main_points_unknown);
            long end = System.currentTimeMillis() + WAIT_MS;
            while (points.getText().toString().equals(unknown) && System.currentTimeMillis() < end) idle(100);
            show(screen, name);
        } else {
            show(screen, name);
        }
    }

    /** The row of a list whose text is the given one. */
    private static View rowNamed(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) row;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View child = group.getChildAt(j);
                    if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return row;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        idle(100);
    }

    /** Runs the main looper for about ms, its clock moving with the real one, so the app's delays pass. */
    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
