package com.sysalor.quickart;

import com.obsavel.inshow.Screens;
import com.obsavel.inshow.StartApp;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's QuickArt start command, not a test of the suite: boots QuickArt's App as the
 * Application, starts its splash through the launcher intent, goes through the screens the app
 * starts as a user does (see {@link QuickArtFlow}) and saves a PNG of each under
 * target/screens-quickart. Run with {@code mvn -B test -Dtest=StartQuickArt}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App.class)
public class StartQuickArt {

    @Test
    public void start() throws Exception {
        server.LocalServer.startForQuickArt();
        Screens.playAnyMedia();
        File dir = new File("target/screens-quickart");
        dir.mkdirs();
        AtomicInteger n = new AtomicInteger();
        new QuickArtFlow((root, name) -> StartApp.save(root, new File(dir, n.incrementAndGet() + "-" + name + ".png")),
                System.getProperty("start.language")).start();
    }
}
