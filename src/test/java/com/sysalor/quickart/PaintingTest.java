/*
 * Drives ImageCropActivity, the painting screen, against the local server started in setUp. One
 * test gives it a text file with a material whose config asks for face analysis, and expects the
 * face-needed status and an empty studio store. The other starts from the main screen with a real
 * picture and expects an ad dialog to hold the painting back until its Close is clicked. After
 * that, the store's first item is an aiPainting work. Waits go through QuickArtFlow.idle, so they
 * are wall-clock milliseconds.
 */
package com.sysalor.quickart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.Screens;
import com.sysalor.quickart.ui.activity.ImageCropActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.studio.NativeStudioStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The image-to-image painting as the main screen opens it, with the local server as its AI and points servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaintingTest {

    /**
     * Runs before each test, so every test starts with the local server started for QuickArt and
     * with Screens.playAnyMedia applied.
     */
    @Before
    public void setUp() throws Exception {
        server.LocalServer.startForQuickArt();
        Screens.playAnyMedia();
    }

    @Test
    public void aMaterialThatAsksForAFaceRefusesAPhotoInWhichTheServerFindsNone() throws Exception {
        // The file sits in the app's files directory and holds plain text rather than image bytes,
        // so there is no face in it to find.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.png");
        Files.write(photo.toPath(), "not a picture".getBytes());
        // A bare host activity exists only to call start from; the intent that start records is
        // then read from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // data/files/i2i_portrait.json: InstantIDFaceAnalysis 1
        ImageCropActivity.Companion.start(host, photo.getPath(), server.LocalServer.filesUrl() + "i2i_portrait.json", "1001", "Golden oil");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is replayed into a freshly built ImageCropActivity.
        Activity painting = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // Two seconds lets the config at the given URL load before the start button is pressed.
        QuickArtFlow.idle(2000);

        painting.findViewById(R.id.cropStart).performClick();
        QuickArtFlow.idle(500);

        // Both checks matter: the status text shows the refusal, and the empty store shows that no
        // work was recorded for the refused photo.
        assertEquals(painting.getString(R.string.quickart_crop_face_needed), ((TextView) painting.findViewById(R.id.cropStatus)).getText().toString());
        assertTrue(NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).isEmpty());
    }

    @Test
    public void aUserWhoHasNotPaidSeesTheInAppAdBeforeThePaintingRuns() throws Exception {
        // the main screen sets up the user's points account (20 points)
        Activity main = Robolectric.buildActivity(NativeMainActivity.class).setup().get();
        // Waits two seconds so the main screen can finish its first work before the painting is
        // started from it.
        QuickArtFlow.idle(2000);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A copy of the server's sample picture gives the painting a decodable photo; the config
        // URL, material id and title are passed empty.
        Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), photo.toPath());
        ImageCropActivity.Companion.start(main, photo.getPath(), "", "", "");
        // The painting is built from the ImageCropActivity intent that MaterialTest.nextStarted
        // obtains from the main screen.
        Activity painting = Robolectric.buildActivity(ImageCropActivity.class, MaterialTest.nextStarted(main, ImageCropActivity.class, 1000)).setup().get();
        QuickArtFlow.idle(1500);

        painting.findViewById(R.id.cropStart).performClick();
        QuickArtFlow.idle(500);
        // After the click, the latest dialog is the ad, and the store is still empty, which shows
        // that the painting has not yet run.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).isEmpty());
        // Closing the ad is what lets the painting go on; one second later the store's first item
        // must be the painting.
        ad.findViewById(android.R.id.closeButton).performClick();
        QuickArtFlow.idle(1000);

        assertEquals("aiPainting", NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).get(0).getAiType());
    }
}
