package com.obsavel.inshow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test of the suite: boots the app from its manifest under
 * Robolectric, starts the launcher through the launcher intent, lets the app's own code route on
 * (idling the main looper, starting each activity it starts) and saves a PNG of each screen it
 * shows under target/screens. Run with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final int MAX_SCREENS = 6;
    private static final long WAIT_MS = Long.getLong("start.waitMs", 8000);

    @Test
    public void start() throws Exception {
        server.LocalServer.startForApp();
        Screens.playAnyMedia();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // a short idle lets the screen lay out and load; an activity started meanwhile is kept
            Intent next = Screens.nextStarted(activity, 500);
            save(activity.getWindow().getDecorView(), new File(dir, n + "-" + type.getSimpleName() + ".png"));
            intent = next != null ? next : Screens.nextStarted(activity, WAIT_MS);
        }
    }

    /** Saves a PNG of a screen's root view. */
    public static void save(View root, File file) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + file);
    }
}
