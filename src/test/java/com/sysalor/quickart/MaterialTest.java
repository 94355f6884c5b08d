/*
 * Robolectric test that follows a deep link through the material screens, with the local server
 * supplying the material data. The test opens the main screen with deep-link extras, catches the
 * intent it fires, and builds the material screen from it. It then checks the section rows, clicks
 * the first section's "more" button, and checks the package list screen that opens. nextStarted
 * and loadedList are polling helpers that wait with deadlines, because the screens start and fill
 * in asynchronously.
 */
package com.sysalor.quickart;

import static com.sysalor.quickart.QuickArtFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.Screens;
import com.sysalor.quickart.ui.activity.ImageRepaintMaterialActivity;
import com.sysalor.quickart.ui.activity.ImageRepaintMaterialListActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The material pages as a deep link opens them, with the local server as the material server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MaterialTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before any activity is built, since each screen asks it for
        // data while it loads.
        server.LocalServer.startForQuickArt();
        Screens.playAnyMedia();
    }

    /** The next screen of this type that the app starts within ms, the main looper's clock moving with the real one. */
    static Intent nextStarted(Activity activity, Class<?> type, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while loop polls at least once, even when ms is zero or already used up.
        do {
            idle(50);
            // Starts can go through the activity or through the application context, so both
            // queues are checked. Each call removes the intent it returns, so an intent of another
            // type is dropped for good.
            for (Intent next : new Intent[]{shadowOf(activity).getNextStartedActivity(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()}) {
                // An implicit intent has no component, so it is skipped instead of being compared
                // by class name.
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The rows of a page's list once its server answer has come and it is laid out. */
    static RecyclerView loadedList(Activity page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.materialList);
        long end = System.currentTimeMillis() + 8000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) idle(100);
        // RecyclerView only creates child views during layout. Measuring and laying out at 720 by
        // 2560 pixels turns the rows that fit into children that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, top to bottom, so rows outside the laid-out area are
        // not counted.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void aDeepLinkShowsTheServersPaintingPackagesAndOpensOne() throws Exception {
        new QuickArtFlow((a, n) -> { }, null).start();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), NativeMainActivity.class)
                .putExtra("type", "1").putExtra("deepAct", "MATERIAL");
        Activity main = Robolectric.buildActivity(NativeMainActivity.class, link).setup().get();
        Intent next = nextStarted(main, ImageRepaintMaterialActivity.class, 3000);
        Activity materials = Robolectric.buildActivity(ImageRepaintMaterialActivity.class, next).setup().get();

        // the painting group's two packages of data/quickart-materials.json, each a row of its cards
        RecyclerView sections = loadedList(materials);
        assertEquals(List.of("Oil painting", "Sketch"), texts(sections, R.id.materialSectionTitle));
        // The first section, "Oil painting", lays out three card views.
        assertEquals(3, ((ViewGroup) sections.getChildAt(0).findViewById(R.id.materialSectionCards)).getChildCount());
        sections.getChildAt(0).findViewById(R.id.materialSectionMore).performClick();
        next = nextStarted(materials, ImageRepaintMaterialListActivity.class, 1000);
        Activity pkg = Robolectric.buildActivity(ImageRepaintMaterialListActivity.class, next).setup().get();

        RecyclerView cards = loadedList(pkg);
        assertEquals(List.of("Golden oil", "Blue oil", "Green oil"), texts(cards, R.id.materialCardTitle));
        // The list screen's title names the package whose "more" button was clicked.
        assertEquals("Oil painting", ((TextView) pkg.findViewById(R.id.materialTitle)).getText().toString());
    }
}
