/*
 * Drives the create tab on Robolectric from the app's start. Each test goes through QuickArtFlow
 * to the main screen, taps Create and waits until the style row has more than one child, then
 * works the tab through its own views, pickers and bottom sheets. A generation ends as a
 * NativeStudioStore item whose result status turns DONE, and finishedWork waits for that and for
 * the worker to leave running. Screens the app would start are taken from the started intents and
 * built again with Robolectric, so a hop such as studio, main screen, studio is replayed by hand.
 * waitFor polls a condition for up to 10 seconds.
 */
package com.sysalor.quickart;

import static com.sysalor.quickart.QuickArtFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.Screens;
import com.sysalor.quickart.plugins.worker.WorkerLauncher;
import com.sysalor.quickart.ui.activity.ImagePickActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NativeStudioActivity;
import com.sysalor.quickart.ui.activity.NativeVipActivity;
import com.sysalor.quickart.ui.route.RouteNavigator;
import com.sysalor.quickart.ui.studio.NativeStudioStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QuickArt's create tab from the app's start, through its own views, with the local server as its material, points and AI servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CreateTest {

    @Before
    public void setUp() throws Exception {
        server.LocalServer.startForQuickArt();
        Screens.playAnyMedia();
    }

    /** QuickArt from its start to the main screen, then its Create tab, once its styles have come. */
    private static Activity createTab() throws Exception {
        // A null language leaves the language screen at its default choice.
        return createTab(null);
    }

    /** The same with this language picked on the language screen. */
    private static Activity createTab(String language) throws Exception {
        // QuickArtFlow returns the screens it went through, and the last of them is the main
        // screen.
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, language).start();
        Activity main = screens.get(screens.size() - 1);
        main.findViewById(R.id.mainTabCreate).performClick();
        // More than one child means styles have arrived besides the first entry; the first test
        // shows that entry is "No style".
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.createStyles)).getChildCount() > 1);
        return main;
    }

    /**
     * Checks the condition before each idle(100), so a condition that already holds returns at
     * once. It fails with "not shown in time" once 10 seconds have passed without the condition
     * holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time");
            idle(100);
        }
    }

    private static List<String> texts(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A child that is a TextView gives its own text; any other child is taken as a
            // ViewGroup whose second child is the label, as with the style cards.
            out.add(child instanceof TextView ? ((TextView) child).getText().toString()
                    : ((TextView) ((ViewGroup) child).getChildAt(1)).getText().toString());
        }
        return out;
    }

    /** The sheet showing now and its list's rows. */
    private static View sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returns the root view of the sheet's title, so every lookup in the sheet searches the
        // whole dialog.
        return dialog.findViewById(R.id.createSheetTitle).getRootView();
    }

    private static ViewGroup sheetList() {
        return sheet().findViewById(R.id.createSheetList);
    }

    /** The work the studio shows once its AI step has ended. */
    private static NativeStudioStore.StudioItem finishedWork() throws InterruptedException {
        // Both must hold together: some item is DONE and the worker's state map no longer says
        // running, so a second step still under way holds the wait.
        waitFor(() -> NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).stream().anyMatch(i -> i.getResultStatus() == NativeStudioStore.DONE)
                && !"running".equals(WorkerLauncher.INSTANCE.getStatusMap().get("state")));
        // Returns the store's first item, read with Integer.MAX_VALUE as the limit.
        return NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).get(0);
    }

    private static int[] size(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    /** A picture of the device, as the gallery hands it back. */
    private static Intent galleryPicture(String name) throws Exception {
        // The named cover is copied into the app's files folder so the returned Uri points at a
        // real file.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.copy(new File("stubs/server/data/files/" + name).toPath(), picture.toPath());
        // The picture is handed back as the intent's data Uri, the form an ACTION_GET_CONTENT
        // answer takes, not as a path extra.
        return new Intent().setData(Uri.fromFile(picture));
    }

    @Test
    public void textToImageMakesTheWorkInTheStudioAndTakesItsPoints() throws Exception {
        // The second child of the style row is Anime, whose tap adds ", anime style" to the prompt
        // sent, as checked below.
        Activity main = createTab();
        // the styles of QuickArt_Textstyle2023, "No style" first
        assertEquals(List.of("No style", "Anime", "Watercolor", "Cyberpunk"), texts(main.findViewById(R.id.createStyles)));
        ((ViewGroup) main.findViewById(R.id.createStyles)).getChildAt(1).performClick();
        // The ratio option opens the choices; the fourth choice is 16:9.
        main.findViewById(R.id.createOptionRatio).performClick();
        ((ViewGroup) main.findViewById(R.id.createChoices)).getChildAt(3).performClick();
        assertEquals("16:9", ((TextView) main.findViewById(R.id.createRatioLabel)).getText().toString());
        ((TextView) main.findViewById(R.id.createPrompt)).setText("a red fox in the snow");
        // Generate spends the points and opens the studio focused on the new work.
        main.findViewById(R.id.createGenerate).performClick();

        Intent studio = MaterialTest.nextStarted(main, NativeStudioActivity.class, 5000);
        NativeStudioStore.StudioItem work = finishedWork();
        // The studio is opened with studioFocusId set to the new work's id.
        assertEquals(work.getId(), studio.getLongExtra("studioFocusId", 0));
        assertEquals("aiTextToImage", work.getAiType());
        assertEquals("a red fox in the snow", work.getContent());
        assertTrue(work.getConfigJson().contains("a red fox in the snow, anime style"));
        // A 16:9 picture 1024 wide is 1024 / 16 × 9 = 576 high, so the ratio reached the server.
        assertArrayEquals(new int[]{1024, 576}, size(work.getPath()));
        // GeminiToImage took 10 of the 20 points a new user has
        main.findViewById(R.id.mainTabCreate).performClick();
        // 20 starting points minus 10 for one picture leaves 10; tapping Create again refreshes
        // the tip that shows this.
        waitFor(() -> ((TextView) main.findViewById(R.id.createDrawTip)).getText().toString().equals("Uses 10 points · you have 10"));

        // the studio's Redraw draws it again at its size; its Reuse opens the tab with its prompt and ratio
        Activity shown = Robolectric.buildActivity(NativeStudioActivity.class, studio).setup().get();
        // Redraw starts the main screen, which starts the studio again; each hop is built by hand
        // from its started intent.
        StudioTest.row(shown, 0).findViewById(R.id.studioItemRedraw).performClick();
        Activity redraw = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(shown, NativeMainActivity.class, 1000)).setup().get();
        shown = Robolectric.buildActivity(NativeStudioActivity.class, MaterialTest.nextStarted(redraw, NativeStudioActivity.class, 1000)).setup().get();
        // Waits for two items, with the newest first and DONE, so the redraw is a new item beside
        // the first.
        waitFor(() -> NativeStudioStore.Companion.items(0, 2).size() == 2 && NativeStudioStore.Companion.items(0, 1).get(0).getResultStatus() == NativeStudioStore.DONE);
        // The redrawn picture keeps the first work's 1024 x 576.
        assertArrayEquals(new int[]{1024, 576}, size(NativeStudioStore.Companion.items(0, 1).get(0).getPath()));
        // Reuse sends the work back to the main screen, which opens the create panel with the
        // work's settings.
        StudioTest.row(shown, 0).findViewById(R.id.studioItemReuse).performClick();
        Activity reused = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(shown, NativeMainActivity.class, 1000)).setup().get();
        idle(500);
        // The prompt's grandparent is the create panel, and its being visible shows the tab was
        // opened.
        assertEquals(View.VISIBLE, ((View) reused.findViewById(R.id.createPrompt).getParent().getParent()).getVisibility());
        assertEquals("a red fox in the snow", ((TextView) reused.findViewById(R.id.createPrompt)).getText().toString());
        assertEquals("16:9", ((TextView) reused.findViewById(R.id.createRatioLabel)).getText().toString());
    }

    @Test
    public void withTooFewPointsGenerateSaysWhatItNeedsAndOpensTheVipPage() throws Exception {
        Activity main = createTab();
        // The count option's third choice asks for three pictures.
        main.findViewById(R.id.createOptionCount).performClick();
        ((ViewGroup) main.findViewById(R.id.createChoices)).getChildAt(2).performClick();
        assertEquals("× 3", ((TextView) main.findViewById(R.id.createOptionCount)).getText().toString());
        ((TextView) main.findViewById(R.id.createPrompt)).setText("three cats");
        main.findViewById(R.id.createGenerate).performClick();

        // Three pictures at 10 points cost 30, more than the 20 a new user has, so Generate opens
        // the VIP page instead of the studio.
        MaterialTest.nextStarted(main, NativeVipActivity.class, 5000);
        // The toast states the whole cost, 3 × 10 = 30 points.
        assertEquals("This needs 30 points.", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the studio stays empty.
        assertTrue(NativeStudioStore.Companion.items(0, Integer.MAX_VALUE).isEmpty());
    }

    @Test
    public void inspirationsPageOnUntilNoMoreAndACardFillsInThePrompt() throws Exception {
        Activity main = createTab();
        // The tab's first load of inspirations is 20 cards.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.createInspirations)).getChildCount() == 20);
        main.findViewById(R.id.createInspirationMore).performClick();
        // More opens a sheet listing one group, "Inspiration", whose tap lists its 20 entries.
        assertEquals(List.of("Inspiration"), texts(sheetList()));
        sheetList().getChildAt(0).performClick();
        assertEquals(20, sheetList().getChildCount());

        // Each More in the sheet loads the next page; here the second page adds one entry, 20 + 1
        // = 21.
        sheet().findViewById(R.id.createSheetMore).performClick();
        waitFor(() -> sheetList().getChildCount() == 21);
        sheet().findViewById(R.id.createSheetMore).performClick();
        // A further More finds no page left and only shows the no-more toast, leaving 21 rows.
        waitFor(() -> "No more inspirations".equals(ShadowToast.getTextOfLatestToast()));
        // Row 20 is the 21st, the one entry of the second page, and its tap fills the prompt with
        // its text.
        sheetList().getChildAt(20).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.createPrompt)).getText().toString().equals("northern lights, detailed, cinematic"));
    }

    @Test
    public void anInspirationPagesPreviewAndTryReachTheCreateTab() throws Exception {
        // Runs the app's start once, so the main screens built next start from a set-up app; the
        // returned screen is not used.
        createTab();
        // the inspiration page's preview hands its action to the main screen
        Activity main = Robolectric.buildActivity(NativeMainActivity.class,
                NativeMainActivity.Companion.createActionIntent(RuntimeEnvironment.getApplication(), "open_inspiration_preview:301:3001", 0)).setup().get();
        // The preview action shows its sheet on its own, with no tap needed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("City at night", ((TextView) sheet().findViewById(R.id.createSheetTitle)).getText().toString());
        sheet().findViewById(R.id.createSheetUse).performClick();
        // Use copies the previewed inspiration's text into the prompt.
        waitFor(() -> ((TextView) main.findViewById(R.id.createPrompt)).getText().toString().equals("a city at night, neon"));

        // and its Try
        Activity tried = Robolectric.buildActivity(NativeMainActivity.class,
                NativeMainActivity.Companion.createActionIntent(RuntimeEnvironment.getApplication(), "apply_inspiration:3002", 0)).setup().get();
        // The Try action fills the prompt and opens the create panel directly, with no sheet.
        waitFor(() -> ((TextView) tried.findViewById(R.id.createPrompt)).getText().toString().equals("mountain lake, detailed, cinematic"));
        assertEquals(View.VISIBLE, ((View) tried.findViewById(R.id.createPrompt).getParent().getParent()).getVisibility());
    }

    @Test
    public void imageToImagePaintsAPictureFromTheGallery() throws Exception {
        Activity main = createTab();
        main.findViewById(R.id.createReferenceAdd).performClick();
        // The add button starts a gallery pick of ACTION_GET_CONTENT for a result, which the test
        // answers itself.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture("cover_gold.png"));
        // A reference picture switches the type from text to image to image to image.
        waitFor(() -> ((TextView) main.findViewById(R.id.createOptionType)).getText().toString().equals("Image to image"));
        main.findViewById(R.id.createGenerate).performClick();

        MaterialTest.nextStarted(main, NativeStudioActivity.class, 5000);
        NativeStudioStore.StudioItem work = finishedWork();
        // With a reference picture the work is made as aiPainting instead of aiTextToImage.
        assertEquals("aiPainting", work.getAiType());
        // The result keeps the reference's 48 x 64, the size of cover_gold.png.
        assertArrayEquals(new int[]{48, 64}, size(work.getPath()));
    }

    @Test
    public void aCameraPictureBecomesTheReferencePicture() throws Exception {
        Activity main = createTab();
        // Camera permission is granted before the tap, so the tap can start the capture intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.createCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A blank 120 x 160 bitmap, returned in the data extra the way ACTION_IMAGE_CAPTURE hands
        // back a small picture.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        waitFor(() -> ((TextView) main.findViewById(R.id.createOptionType)).getText().toString().equals("Image to image"));
        // The tip showing "Uses 10 points" shows the captured picture was taken as the reference.
        waitFor(() -> ((TextView) main.findViewById(R.id.createDrawTip)).getText().toString().startsWith("Uses 10 points"));
    }

    @Test
    public void aPickedPictureOverTenMegabytesIsRefused() throws Exception {
        Activity main = createTab();
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        byte[] picture = Files.readAllBytes(new File("stubs/server/data/files/cover_gold.png").toPath());
        // copyOf pads the cover with zero bytes to 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one
        // byte over the 10 MB limit.
        Files.write(big.toPath(), java.util.Arrays.copyOf(picture, 10 * 1024 * 1024 + 1));
        main.findViewById(R.id.createReferenceAdd).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));

        waitFor(() -> "This picture is too large (at most 10 MB)".equals(ShadowToast.getTextOfLatestToast()));
        // The refused picture leaves the type at Text to image.
        assertEquals("Text to image", ((TextView) main.findViewById(R.id.createOptionType)).getText().toString());
    }

    /** The main screen as a material page hands it an action. */
    private static Activity withAction(String action) throws InterruptedException {
        // createActionIntent carries the action string, with 0 as its last argument, into a new
        // main screen.
        Activity main = Robolectric.buildActivity(NativeMainActivity.class,
                NativeMainActivity.Companion.createActionIntent(RuntimeEnvironment.getApplication(), action, 0)).setup().get();
        // Gives the main screen time to act on the action before the test checks it.
        idle(500);
        return main;
    }

    /**
     * Waits until a dialog has been shown and is still showing.
     */
    private static void waitForSheet() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaintingMaterialsActionPicksThePictureOnTheCreateTabAndOpensThePainting() throws Exception {
        // Runs the app's start once; the screens that follow are built from intents.
        createTab();
        // the painting materials as a deep link opens them, and the first card
        Activity home = Robolectric.buildActivity(NativeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NativeMainActivity.class)
                .putExtra("type", "1").putExtra("deepAct", "MATERIAL")).setup().get();
        // The deep link with type "1" and deepAct "MATERIAL" starts the repaint material screen,
        // built here from that intent.
        Activity materials = Robolectric.buildActivity(com.sysalor.quickart.ui.activity.ImageRepaintMaterialActivity.class,
                MaterialTest.nextStarted(home, com.sysalor.quickart.ui.activity.ImageRepaintMaterialActivity.class, 3000)).setup().get();
        ((ViewGroup) MaterialTest.loadedList(materials).getChildAt(0).findViewById(R.id.materialSectionCards)).getChildAt(0).performClick();
        Intent action = MaterialTest.nextStarted(materials, NativeMainActivity.class, 3000);
        // The card's action names the package and the theme, "101" and "1001", and the theme's
        // title, "Golden oil".
        assertEquals("open_package_theme:101:1001:Golden oil", action.getStringExtra("action"));
        Activity main = Robolectric.buildActivity(NativeMainActivity.class, action).setup().get();
        // The theme's title becomes the create type, and the tab asks for a picture with the toast
        // and a picker.
        waitFor(() -> ((TextView) main.findViewById(R.id.createOptionType)).getText().toString().equals("Golden oil"));
        assertEquals("The theme is ready: pick your picture", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture("cover_green.png"));
        // Leaves time for the picked picture to be taken in before Generate.
        idle(1500);
        main.findViewById(R.id.createGenerate).performClick();

        Intent painting = MaterialTest.nextStarted(main, com.sysalor.quickart.ui.activity.ImageCropActivity.class, 2000);
        // The crop screen gets themeId "1001", the third field of the card's action.
        assertEquals("1001", painting.getStringExtra("themeId"));
    }

    @Test
    public void theMaterialPagesOtherActionsOpenTheirPartOfTheCreateTab() throws Exception {
        // Each action builds a fresh main screen with withAction and checks the part of the create
        // tab it opens.
        createTab();
        Activity inspiration = withAction("open_inspiration:301");
        waitForSheet();
        // The inspiration action opens the sheet with the group's first 20 entries.
        assertEquals(20, sheetList().getChildCount());

        Activity faceSwap = withAction("open_face_swap_package:201");
        waitForSheet();
        assertEquals(List.of("Red portrait"), texts(sheetList()));

        // The theme title is percent-encoded; the theme opens the picker with its themeId, 2001.
        Activity theme = withAction("open_face_swap_theme:201:2001:Red%20portrait");
        assertEquals("2001", MaterialTest.nextStarted(theme, ImagePickActivity.class, 3000).getStringExtra("themeId"));

        Activity artPhoto = withAction("open_art_photo_theme:2001");
        // The art photo theme opens the picker with the key_source_page value checked here.
        assertEquals("艺术照", MaterialTest.nextStarted(artPhoto, ImagePickActivity.class, 3000).getStringExtra("key_source_page"));

        Activity paintings = withAction("open_material_package:101");
        waitForSheet();
        // The material package lists its three themes in the sheet.
        assertEquals(List.of("Golden oil", "Blue oil", "Green oil"), texts(sheetList()));

        Activity cartoon = withAction("open_cartoon_to_real");
        assertEquals("Cartoon to real", ((TextView) cartoon.findViewById(R.id.createOptionType)).getText().toString());
        // The cartoon action sets the type and asks the gallery for a picture at once.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(cartoon).getNextStartedActivityForResult().intent.getAction());

        Activity own = withAction("open_material");
        // The bare open_material action only asks the gallery for a picture.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(own).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void artPhotoThemesOpenTheFaceSwapOfTheThemesPicture() throws Exception {
        Activity main = createTab();
        main.findViewById(R.id.createArtPhoto).performClick();
        waitForSheet();
        // The art photo sheet lists the one theme, whose tap opens the picker with the theme's
        // template picture.
        assertEquals(List.of("Red portrait"), texts(sheetList()));
        sheetList().getChildAt(0).performClick();

        Intent swap = MaterialTest.nextStarted(main, ImagePickActivity.class, 2000);
        assertEquals("艺术照", swap.getStringExtra("key_source_page"));
        // templateImage is the theme's picture path, ending in head_ana.png.
        assertTrue(swap.getStringExtra("templateImage").endsWith("head_ana.png"));
    }

    @Test
    public void theStudiosEditOpensTheCreateTabWithTheWorksPicture() throws Exception {
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();
        Activity main = screens.get(screens.size() - 1);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made.png");
        Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), picture.toPath());
        // Puts a finished work into the studio directly, with the copied cover as its preview and
        // its path.
        NativeStudioStore.StudioItem item = NativeStudioStore.Companion.createItem(picture.getPath(), "{}", picture.getPath(), 5, "made", 3);
        // copy rewrites the item with the cover as its file and NativeStudioStore.DONE as its
        // status, so the studio lists it as a finished work with an Edit button.
        NativeStudioStore.Companion.update(item.getId(), i -> i.copy(i.getId(), true, false, 3, i.getPreview(), picture.getPath(),
                i.getSourceFile(), i.getInsertTime(), 0.75, i.getDataKey(), "", NativeStudioStore.DONE, 5, i.getAiType(), i.getContent(),
                i.getConfigJson(), 0));
        main.findViewById(R.id.mainStudio).performClick();
        Activity studio = Robolectric.buildActivity(NativeStudioActivity.class, MaterialTest.nextStarted(main, NativeStudioActivity.class, 1000)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = studio.findViewById(R.id.studioList);
        // The list gets an exact 720 x 1280 layout, because RecyclerView makes its rows only on
        // layout, and findViewByPosition needs row 0 to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.studioItemEdit).performClick();

        Activity edit = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(studio, NativeMainActivity.class, 1000)).setup().get();
        idle(500);
        assertEquals(View.VISIBLE, ((View) edit.findViewById(R.id.createPrompt).getParent().getParent()).getVisibility());
        // Edit opens the create panel with the work's picture as the reference, so the type reads
        // Image to image.
        assertEquals("Image to image", ((TextView) edit.findViewById(R.id.createOptionType)).getText().toString());
    }

    @Test
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        Activity main = createTab();
        File note = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.png");
        // The file has a .png name but holds only text, so the picture check refuses it by
        // content.
        Files.write(note.toPath(), "not a picture".getBytes());
        main.findViewById(R.id.createReferenceAdd).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));

        waitFor(() -> "This picture cannot be used".equals(ShadowToast.getTextOfLatestToast()));
        // The refused file leaves the type at Text to image.
        assertEquals("Text to image", ((TextView) main.findViewById(R.id.createOptionType)).getText().toString());
    }

    @Test
    public void theReversePromptReadsAPictureIntoThePrompt() throws Exception {
        Activity main = createTab();
        main.findViewById(R.id.createReversePrompt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The reverse prompt picks through the app's own picker screen, which hands back a
        // resultPath extra, not the gallery.
        assertEquals(ImagePickActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
        Files.copy(new File("stubs/server/data/files/cover_red.png").toPath(), picture.toPath());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("resultPath", picture.getPath()));
        // The sheet counts as ready once the latest dialog shows and its Use button is visible.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.createSheetUse).getVisibility() == View.VISIBLE);
        String prompt = ((TextView) sheet().findViewById(R.id.createSheetText)).getText().toString();
        // The read prompt for cover_red.png begins with this sentence; the assertion message shows
        // the whole prompt if it fails.
        assertTrue(prompt, prompt.startsWith("A portrait picture in red tones"));

        sheet().findViewById(R.id.createSheetUse).performClick();
        // Use copies the read text into the prompt exactly as it was shown.
        assertEquals(prompt, ((TextView) main.findViewById(R.id.createPrompt)).getText().toString());
    }

    @Test
    public void inAnotherLanguageTheReversePromptIsTranslated() throws Exception {
        // The language screen picks Español, and the reverse prompt comes back in that language.
        Activity main = createTab("Español");
        main.findViewById(R.id.createReversePrompt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
        Files.copy(new File("stubs/server/data/files/cover_red.png").toPath(), picture.toPath());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("resultPath", picture.getPath()));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.createSheetUse).getVisibility() == View.VISIBLE);

        String prompt = ((TextView) sheet().findViewById(R.id.createSheetText)).getText().toString();
        // The same red picture is read, and the prompt's start here is the Spanish one the server
        // gives.
        assertTrue(prompt, prompt.startsWith("una vertical imagen en rojos tonos"));
    }

    @Test
    public void theReversePromptsRetryReadsThePictureAgainAndCancelLeavesThePrompt() throws Exception {
        Activity main = createTab();
        main.findViewById(R.id.createReversePrompt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "green.png");
        Files.copy(new File("stubs/server/data/files/cover_green.png").toPath(), picture.toPath());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("resultPath", picture.getPath()));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.createSheetUse).getVisibility() == View.VISIBLE);
        // Keeps the first sheet, so the wait below can tell the retried sheet from it.
        Dialog first = ShadowDialog.getLatestDialog();

        sheet().findViewById(R.id.createSheetRetry).performClick();
        // Retry opens a new dialog, so the wait needs a different instance, showing with Use
        // visible.
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.createSheetUse).getVisibility() == View.VISIBLE);
        // The retried read is of the same green picture, so its text mentions green tones.
        assertTrue(((TextView) sheet().findViewById(R.id.createSheetText)).getText().toString().contains("green tones"));
        sheet().findViewById(R.id.createSheetCancel).performClick();

        // Cancel closes the sheet without touching the prompt, which stays empty.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) main.findViewById(R.id.createPrompt)).getText().toString());
    }

    @Test
    public void faceSwapThemesOpenTheFaceSwapWithTheThemesPicture() throws Exception {
        Activity main = createTab();
        main.findViewById(R.id.createFaceSwap).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The face swap sheet first lists one package, and tapping it lists that package's one
        // theme.
        assertEquals(List.of("Face swap"), texts(sheetList()));
        sheetList().getChildAt(0).performClick();
        assertEquals(List.of("Red portrait"), texts(sheetList()));
        sheetList().getChildAt(0).performClick();

        Intent swap = MaterialTest.nextStarted(main, ImagePickActivity.class, 2000);
        // The theme's tap opens the picker with themeId 2001 and the theme's template picture.
        assertEquals("2001", swap.getStringExtra("themeId"));
        assertTrue(swap.getStringExtra("templateImage").endsWith("head_ana.png"));
    }

    @Test
    public void aRouteOpensTheCreateTab() throws Exception {
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();
        Activity main = screens.get(screens.size() - 1);
        // navigate returns true when it handled the route, and it starts a new main screen rather
        // than changing this one.
        assertTrue(RouteNavigator.INSTANCE.navigate(main, "/textToImg", new String[0], Map.of()));
        Activity routed = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(main, NativeMainActivity.class, 1000)).setup().get();
        assertEquals(View.VISIBLE, ((View) routed.findViewById(R.id.createPrompt).getParent().getParent()).getVisibility());
        // The text-to-image route shows the create panel and hides the home page.
        assertEquals(View.GONE, routed.findViewById(R.id.mainHomePage).getVisibility());

        // the blending route asks for the first picture
        assertTrue(RouteNavigator.INSTANCE.navigate(main, "/imageBlending", new String[0], Map.of()));
        Activity blending = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(main, NativeMainActivity.class, 1000)).setup().get();
        // The blending route sets the type to Blend photos and asks the gallery for the first
        // picture at once.
        waitFor(() -> ((TextView) blending.findViewById(R.id.createOptionType)).getText().toString().equals("Blend photos"));
        ShadowActivity.IntentForResult first = shadowOf(blending).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, first.intent.getAction());
        shadowOf(blending).receiveResult(first.intent, Activity.RESULT_OK, galleryPicture("cover_blue.png"));
        waitFor(() -> blending.findViewById(R.id.createReferenceHint).getVisibility() == View.VISIBLE);
        // With one picture in, the hint asks for the face picture.
        assertEquals("Now select the face picture", ((TextView) blending.findViewById(R.id.createReferenceHint)).getText().toString());
        // Clears earlier toasts, so the next wait sees only a toast raised by this Generate.
        ShadowToast.reset();
        blending.findViewById(R.id.createGenerate).performClick();
        // Generate with one picture only repeats the hint as a toast and starts nothing.
        waitFor(() -> "Now select the face picture".equals(ShadowToast.getTextOfLatestToast()));

        // the face picture: the server finds its face
        blending.findViewById(R.id.createReferenceAdd).performClick();
        ShadowActivity.IntentForResult face = shadowOf(blending).getNextStartedActivityForResult();
        shadowOf(blending).receiveResult(face.intent, Activity.RESULT_OK, galleryPicture("cover_green.png"));
        // The second picture hides the hint, which means the face was found.
        waitFor(() -> blending.findViewById(R.id.createReferenceHint).getVisibility() == View.GONE);
        // The count option's second choice is × 2, the count the Reuse check expects.
        blending.findViewById(R.id.createOptionCount).performClick();
        ((ViewGroup) blending.findViewById(R.id.createChoices)).getChildAt(1).performClick();
        blending.findViewById(R.id.createGenerate).performClick();
        Intent studio = MaterialTest.nextStarted(blending, NativeStudioActivity.class, 5000);
        NativeStudioStore.StudioItem work = finishedWork();
        // The work's config names ImageBlending, and its source file is a .png.
        assertTrue(work.getConfigJson().contains("ImageBlending"));
        assertTrue(work.getSourceFile().endsWith(".png"));

        // the studio's Reuse opens the blending again with its two pictures and count
        Activity shown = Robolectric.buildActivity(NativeStudioActivity.class, studio).setup().get();
        StudioTest.row(shown, 0).findViewById(R.id.studioItemReuse).performClick();
        Activity reused = Robolectric.buildActivity(NativeMainActivity.class, MaterialTest.nextStarted(shown, NativeMainActivity.class, 1000)).setup().get();
        idle(500);
        // Reuse restores the type, the count of 2 and both pictures; the second one appears once
        // its drawable has loaded.
        assertEquals("Blend photos", ((TextView) reused.findViewById(R.id.createOptionType)).getText().toString());
        assertEquals("× 2", ((TextView) reused.findViewById(R.id.createOptionCount)).getText().toString());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.createFirstImage).getVisibility());
        waitFor(() -> ((android.widget.ImageView) reused.findViewById(R.id.createReference)).getDrawable() != null);
    }
}
