/*
 * Tests the studio screen, which lists AI works from NativeStudioStore, with the local server as
 * its points and AI backend. finishedResult puts one done aiPainting work in the store. openStudio
 * reaches the studio through a full QuickArtFlow start or from a given main screen, and row lays
 * the list out at a fixed size so a row view exists to click. Enhance and redraw run on the
 * worker, so nextResult polls the store for a new done work and waits for the worker to leave its
 * running state. The point checks expect the server to charge 5 of a new user's 20, and the report
 * tests compare what the server recorded.
 */
package com.sysalor.quickart;

import static com.sysalor.quickart.QuickArtFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.Screens;
import com.sysalor.quickart.plugins.worker.WorkerLauncher;
import com.sysalor.quickart.ui.activity.ImageCropActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NativeStudioActivity;
import com.sysalor.quickart.ui.studio.NativeStudioStore;
import com.sysalor.quickart.utils.MapData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

/** The studio opened from QuickArt's main screen, with the local server as its points and AI servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudioTest {

    @Before
    public void setUp() throws Exception {
        server.LocalServer.startForQuickArt();
        // Each test starts with the local server started for QuickArt and with
        // Screens.playAnyMedia applied.
        Screens.playAnyMedia();
    }

    /** A finished AI result as a generation leaves it: a picture in the app's files and its studio item. */
    private static NativeStudioStore.StudioItem finishedResult() throws Exception {
        // The picture sits in the app's files directory so that deleting the work can remove it
        // from disk.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "painted.png");
        Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), picture.toPath());
        // The params describe a painting: type aiPainting, material 1001, the picture path and 5
        // points, wrapped in MapData and turned into JSON with Gson.
        String params = new Gson().toJson(new MapData(Map.of("aiType", "aiPainting", "nativeStudioKey", "painted",
                "filePath", picture.getPath(), "materialId", "1001", "points", 5)));
        // createItem stores a new work; update then replaces it with a copy that keeps its id and
        // source file, takes the picture as its path and has status DONE, so the studio lists it
        // as finished.
        NativeStudioStore.StudioItem item = NativeStudioStore.Companion.createItem(picture.getPath(), params, picture.getPath(), 5, "Golden oil", 3);
        return NativeStudioStore.Companion.update(item.getId(), i -> i.copy(i.getId(), true, false, 3, i.getPreview(), picture.getPath(),
                i.getSourceFile(), i.getInsertTime(), 0.75, i.getDataKey(), "", NativeStudioStore.DONE, 5, i.getAiType(), i.getContent(),
                i.getConfigJson(), 0));
    }

    /** QuickArt from its start to the main screen, then its Studio tile. */
    private static Activity openStudio() throws Exception {
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();
        // QuickArtFlow stops on the main screen, so the last screen it returns is the one holding
        // the Studio tile.
        return openStudio(screens.get(screens.size() - 1));
    }

    /** The main screen's Studio tile. */
    private static Activity openStudio(Activity main) throws Exception {
        main.findViewById(R.id.mainStudio).performClick();
        // The studio is built from the NativeStudioActivity intent that MaterialTest.nextStarted
        // obtains from the main screen.
        Intent next = MaterialTest.nextStarted(main, NativeStudioActivity.class, 1000);
        Activity studio = Robolectric.buildActivity(NativeStudioActivity.class, next).setup().get();
        // 300 ms lets the studio load its list before the test reads it.
        idle(300);
        return studio;
    }

    /**
     * Robolectric does not lay out a RecyclerView on its own, so measuring and laying it out at
     * 720 by 1280 px is what creates the first row views; findViewByPosition gives null for a row
     * not laid out.
     */
    static View row(Activity studio, int position) {
        RecyclerView list = studio.findViewById(R.id.studioList);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theStudioListsAFinishedResultAndDeletesIt() throws Exception {
        NativeStudioStore.StudioItem result = finishedResult();
        Activity studio = openStudio();

        RecyclerView list = studio.findViewById(R.id.studioList);
        assertEquals(1, list.getAdapter().getItemCount());
        row(studio, 0).findViewById(R.id.studioItemDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button must remove the work from the store, the list and
        // the disk, and make the empty view show.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertTrue(NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.studioEmpty).getVisibility());
        assertTrue(!new File(result.getPath()).exists());
    }

    /** Waits until the studio holds a finished work other than these, and its step has ended, and returns it. */
    private static NativeStudioStore.StudioItem nextResult(List<Long> known) throws InterruptedException {
        // Polls every 200 ms for up to 20 seconds, then fails.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle(200);
            // A work counts as new only if its id is not in known and its status is DONE, so the
            // source work and unfinished works are skipped.
            NativeStudioStore.StudioItem done = NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).stream()
                    .filter(i -> !known.contains(i.getId()) && i.getResultStatus() == NativeStudioStore.DONE).findFirst().orElse(null);
            // the worker stores the work, then reports its step's end
            if (done != null && !"running".equals(WorkerLauncher.INSTANCE.getStatusMap().get("state"))) return done;
        }
        // The worker's status map goes into the message, so a timeout shows where the worker
        // stopped.
        throw new AssertionError("no result stored; worker state " + WorkerLauncher.INSTANCE.getStatusMap());
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the width and height, without decoding pixels.
     */
    private static int[] size(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    @Test
    public void enhanceRunsOneAiStepOnTheServerAndStoresItsResult() throws Exception {
        NativeStudioStore.StudioItem source = finishedResult();
        Activity studio = openStudio();

        row(studio, 0).findViewById(R.id.studioItemEnhance).performClick();
        NativeStudioStore.StudioItem enhanced = nextResult(List.of(source.getId()));

        assertEquals("aiEnhance", enhanced.getAiType());
        // The worker's last result must also say success, not only the store hold a done work.
        assertEquals("success", WorkerLauncher.INSTANCE.getLastResult().get("state"));
        // the server's enhance doubles the picture: cover_gold.png is 48 x 64
        assertArrayEquals(new int[]{96, 128}, size(enhanced.getPath()));
        // the server took the step's 5 points (ImageQualityEnhancement) of the 20 a new user has
        idle(1500);
        // After 1.5 s for the balance to reload, the studio must show 15, which is 20 minus the
        // enhance's 5.
        assertEquals("15", ((android.widget.TextView) studio.findViewById(R.id.tvStudioVipPoint)).getText().toString());
    }

    /** The main screen as the app starts it, once it shows the 20 points the server gives a new user. */
    private static ActivityController<NativeMainActivity> mainScreen() throws Exception {
        // Polls for up to eight seconds until the text is exactly "Points: 20"; it returns the
        // controller even if that text never comes.
        ActivityController<NativeMainActivity> main = Robolectric.buildActivity(NativeMainActivity.class).setup();
        TextView points = main.get().findViewById(R.id.tvMainPoints);
        long end = System.currentTimeMillis() + 8000;
        while (!points.getText().toString().equals("Points: 20") && System.currentTimeMillis() < end) idle(100);
        return main;
    }

    @Test
    public void backFromTheStudioTheMainScreenShowsTheBalanceLeft() throws Exception {
        NativeStudioStore.StudioItem source = finishedResult();
        ActivityController<NativeMainActivity> main = mainScreen();
        Activity studio = openStudio(main.get());
        // The main screen is paused and stopped before the enhance, so the balance it shows after
        // restart and resume must be newly fetched.
        main.pause().stop();

        row(studio, 0).findViewById(R.id.studioItemEnhance).performClick();
        nextResult(List.of(source.getId()));
        // Finishing the studio and then restarting and resuming the main screen is how the test
        // returns to the main screen.
        studio.finish();
        main.restart().resume();
        idle(1500);

        // the enhance took 5 of the 20 points
        assertEquals("Points: 15", ((TextView) main.get().findViewById(R.id.tvMainPoints)).getText().toString());
    }

    @Test
    public void redrawPaintsTheWorkAgainAsANewWorkThatTheStudioShows() throws Exception {
        NativeStudioStore.StudioItem painted = finishedResult();
        ActivityController<NativeMainActivity> main = mainScreen();
        Activity studio = openStudio(main.get());

        // Redraw starts the main screen again; newIntent hands it that intent, and the main screen
        // then starts the studio.
        row(studio, 0).findViewById(R.id.studioItemRedraw).performClick();
        main.newIntent(MaterialTest.nextStarted(studio, NativeMainActivity.class, 1000));
        Intent next = MaterialTest.nextStarted(main.get(), NativeStudioActivity.class, 1000);
        Activity shown = Robolectric.buildActivity(NativeStudioActivity.class, next).setup().get();
        NativeStudioStore.StudioItem redrawn = nextResult(List.of(painted.getId()));
        idle(1500);

        // studioFocusId in the studio's intent must be the redrawn work's id, and the redrawn work
        // must keep the source file of the work it came from.
        assertEquals(redrawn.getId(), next.getLongExtra("studioFocusId", 0));
        assertEquals("aiPainting", redrawn.getAiType());
        assertEquals(painted.getSourceFile(), redrawn.getSourceFile());
        // The studio then lists both the original and the redrawn work.
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.studioList)).getAdapter().getItemCount());
        // the server took the work's 5 points again
        assertEquals("15", ((TextView) shown.findViewById(R.id.tvStudioVipPoint)).getText().toString());
    }

    @Test
    public void reuseOpensThePaintingAgainWithThePhotoAndMaterialOfTheWork() throws Exception {
        NativeStudioStore.StudioItem painted = finishedResult();
        ActivityController<NativeMainActivity> main = mainScreen();
        Activity studio = openStudio(main.get());

        row(studio, 0).findViewById(R.id.studioItemReuse).performClick();
        main.newIntent(MaterialTest.nextStarted(studio, NativeMainActivity.class, 1000));
        // Reuse also goes through the main screen, which gets up to three seconds to start the
        // painting.
        Intent next = MaterialTest.nextStarted(main.get(), ImageCropActivity.class, 3000);
        Activity painting = Robolectric.buildActivity(ImageCropActivity.class, next).setup().get();

        // The painting must receive the work's source file, and its title must be the material
        // name, Golden oil.
        assertEquals(painted.getSourceFile(), next.getStringExtra("sourcePath"));
        // material 1001 of stubs/server/data/quickart-materials.json, with its image-to-image config
        assertTrue(next.getStringExtra("configUrl").endsWith("i2i_portrait.json"));
        assertEquals("Golden oil", ((TextView) painting.findViewById(R.id.cropTitle)).getText().toString());
    }

    /** A work's Report: the sheet as it shows once the server's reasons are in. */
    private static BottomSheetDialog reportSheet(Activity studio) throws InterruptedException {
        // Report on the first row shows a bottom sheet whose reasons come from the server, so the
        // helper waits up to five seconds for the radio group to get children.
        row(studio, 0).findViewById(R.id.studioItemReport).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RadioGroup reasons = sheet.findViewById(R.id.reportReasons);
        long end = System.currentTimeMillis() + 5000;
        while (reasons.getChildCount() == 0 && System.currentTimeMillis() < end) idle(100);
        return sheet;
    }

    @Test
    public void reportSendsThePickedReasonAndNoteWithTheWorksPath() throws Exception {
        NativeStudioStore.StudioItem work = finishedResult();
        Activity studio = openStudio();
        // Counting reports first lets the later check expect exactly one more than before.
        int before = server.LocalServer.quickArtReports().size();

        BottomSheetDialog sheet = reportSheet(studio);
        RadioGroup reasons = sheet.findViewById(R.id.reportReasons);
        TextView submit = sheet.findViewById(R.id.reportSubmit);
        // the reasons of stubs/server/data/quickart-report-reasons.json; no reason picked, no submit
        assertEquals(5, reasons.getChildCount());
        assertFalse(submit.isEnabled());
        ((RadioButton) reasons.getChildAt(1)).performClick();
        ((EditText) sheet.findViewById(R.id.reportInput)).setText("Too graphic");
        // With the second reason picked and a note entered, submit sends the report, and the sheet
        // is expected to close.
        submit.performClick();
        // Waits up to five seconds for the sheet to close after submit.
        long end = System.currentTimeMillis() + 5000;
        while (sheet.isShowing() && System.currentTimeMillis() < end) idle(100);

        assertFalse(sheet.isShowing());
        assertEquals("Thanks, your report was sent", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> reports = server.LocalServer.quickArtReports();
        assertEquals(before + 1, reports.size());
        Map<String, String> report = reports.get(reports.size() - 1);
        // generatePath must be a JSON array holding the work's path, and the second reason must be
        // Violence or gore.
        assertEquals("[\"" + work.getPath() + "\"]", report.get("generatePath"));
        assertEquals("Violence or gore", report.get("reportReason"));
        assertEquals("Too graphic", report.get("reportDesc"));
    }

    @Test
    public void cancelClosesTheReportSheetAndSendsNothing() throws Exception {
        // The work is needed only so that the studio has a row to report.
        finishedResult();
        Activity studio = openStudio();
        int before = server.LocalServer.quickArtReports().size();

        BottomSheetDialog sheet = reportSheet(studio);
        // Cancel must close the sheet and leave the server's report count unchanged.
        sheet.findViewById(R.id.reportCancel).performClick();
        idle(200);

        assertFalse(sheet.isShowing());
        assertEquals(before, server.LocalServer.quickArtReports().size());
    }
}
