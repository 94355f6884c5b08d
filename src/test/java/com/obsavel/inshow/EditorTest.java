/*
 * Robolectric tests that drive the template editor MelvaLioActivity through its own views and the
 * screens it starts. Setup writes a three-slot template config and three picked clips (a red PNG,
 * a header-only MP4 and a blue PNG) to the app's files directory. The open helper starts the
 * editor with the extras the picker passes, and tapClip lays out the clip strip, taps one clip and
 * returns its popup menu. Each test follows a menu row to the activity it starts, builds that
 * activity from the same intent and acts on it. It then hands the activity's result back to the
 * editor with receiveResult and checks the editor's project clips.
 */
package com.obsavel.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding3.VideoPlayerBinding;
import app.databinding3.VolumeBaseBinding;
import app.editor.media.MediaClip;
import app.inshow.template.TemplateHolder;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.SerializableSet;
import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.inshow.edit.ui.EditorPhotoActivity;
import com.obsavel.inshow.edit.ui.MelvaLioActivity;
import com.obsavel.inshow.edit.ui.crop.VeCropActivity;
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;
import com.obsavel.inshow.edit.ui.volume.VeVolumeActivity;
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** The template editor, opened as the picker opens it, acted on through its own views. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File dir;
    /**
     * The picked paths in slot order: 0 is the red image, 1 the video, 2 the blue image; the tests
     * address clips by these positions.
     */
    private ArrayList<String> clips;

    @Before
    public void templateAndPickedClips() throws IOException {
        dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The same directory that open passes as "template_path".
        File template = new File(dir, "template/1004material");
        template.mkdirs();
        // The 9000 ms template splits into three 3000 ms slots (0–3000, 3000–6000, 6000–9000);
        // each slot's ratio of 0.5625 is 720 / 1280, the composite size.
        write(new File(template, "config.json"), ("{\"path\":\"template.json\",\"supportedSize\":1,\"fxType\":0,"
                + "\"duration\":9000,\"compositeWidth\":720,\"compositeHeight\":1280,\"slotList\":["
                + "{\"startTime\":0,\"endTime\":3000,\"slotNum\":0,\"ratio\":0.5625},"
                + "{\"startTime\":3000,\"endTime\":6000,\"slotNum\":1,\"ratio\":0.5625},"
                + "{\"startTime\":6000,\"endTime\":9000,\"slotNum\":2,\"ratio\":0.5625}]}").getBytes(StandardCharsets.UTF_8));
        // The 4000 ms video is longer than its 3000 ms slot, which leaves the trim screen room to
        // move its start.
        clips = new ArrayList<>(Arrays.asList(png("red.png", 0xffff0000), mp4("walk.mp4", 4000), png("blue.png", 0xff0000ff)));
        Screens.playAnyMedia();
    }

    @Test
    public void editorOpensWithPickedClipsListsThemAndPlays() {
        MelvaLioActivity editor = open();
        VideoPlayerBinding binding = MelvaLioActivity.getEditBinding(editor);
        // One strip item per slot and picked clip, so three.
        assertEquals(3, binding.rvPlayPart.getAdapter().getItemCount());
        // The player's GL view must be the first child of the container in the layout.
        assertSame(editor.playerView.glView, binding.glContainer.getChildAt(0));
        assertEquals(View.VISIBLE, binding.btWatermark.getVisibility());
        // the video clip was probed for its real length and size
        MediaClip video = editor.mediaCollection.project.clips.get(1);
        // The 720 comes from the width that mp4 writes into the track header, so this checks the
        // header was read and not a default.
        assertEquals(720, video.video_w_real);

        binding.ivPlayStatus.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        // The seek bar's maximum is the template duration in milliseconds.
        assertEquals(9000, binding.sbProgress.getMax());
        // After 1500 ms of idling the progress must reach at least 1400, which leaves 100 ms for
        // timer steps.
        assertTrue(binding.sbProgress.getProgress() >= 1400);
        // 1.5 s into the template plays its first slot
        assertEquals(0, editor.adapter.selectedPosition);
        // Another 9 s brings the total to 10.5 s, past the 9000 ms end.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        // the end of play stops and rewinds
        assertTrue(!editor.playerView.isPlaying());
        assertEquals(0, binding.sbProgress.getProgress());
    }

    @Test
    public void clipMenuTrimsAVideoAndOpensThePhotoEditorForAnImage() {
        MelvaLioActivity editor = open();
        // Clip 1 is the video, so its menu shows the Trim row.
        View menu = tapClip(editor, 1);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llTrim).getVisibility());
        menu.findViewById(R.id.llTrim).performClick();
        Intent trim = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VeVideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(clips.get(1), trim.getStringExtra("template_current_path"));
        // The trim screen is given the slot's length, 6000 − 3000 = 3000 ms, as the span to cut
        // from the clip.
        assertEquals(3000f, trim.getFloatExtra("duration", 0), 0);
        // the clip is untrimmed: the trim screen starts at its start, not at its slot's place (3 s)
        assertEquals(0f, trim.getFloatExtra("clip_start_time", -1), 0);
        // A returned start of 1500 ms is stored as 1.5 on the clip, so the editor keeps
        // trimStartTime in seconds.
        shadowOf(editor).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("clip_start_time", 1500f));
        assertEquals(1.5f, editor.mediaCollection.project.clips.get(1).trimStartTime, 0.001);

        // Clip 0 is an image: Trim is hidden and Crop opens the photo editor rather than
        // VeCropActivity.
        menu = tapClip(editor, 0);
        assertEquals(View.GONE, menu.findViewById(R.id.llTrim).getVisibility());
        menu.findViewById(R.id.llCrop).performClick();
        ShadowActivity.IntentForResult photoStart = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(65538, photoStart.requestCode);
        assertEquals(EditorPhotoActivity.class.getName(), photoStart.intent.getComponent().getClassName());
        ActivityController<EditorPhotoActivity> photoController = Robolectric.buildActivity(EditorPhotoActivity.class, photoStart.intent).setup();
        // The photo screen gets window focus as on a device, then 300 ms of idling lets work
        // posted after focus run before its views are read.
        photoController.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        EditorPhotoActivity photo = photoController.get();
        assertSame(photo.mediaClip, photo.zoomView.mediaClip);
        // A 100 px drag up and left from the center; by the assertions below it does not change
        // the crop.
        drag(photo.zoomView, -100, -100);
        photo.findViewById(R.id.btn_ok).performClick();
        // The photo editor's own result intent is delivered to the editor under the request it
        // started.
        shadowOf(editor).receiveResult(photoStart.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        MediaClip red = editor.mediaCollection.project.clips.get(0);
        // the whole picture fits the slot, so the crop is the picture
        assertEquals(720, red.adjustWidth);
        assertEquals(1280, red.adjustHeight);
        assertEquals(3, editor.adapter.getItemCount());
    }

    @Test
    public void cropAndVolumeChangeThatClip() {
        MelvaLioActivity editor = open();
        // Crop on the video clip opens the video crop screen, not the photo editor.
        tapClip(editor, 1).findViewById(R.id.llCrop).performClick();
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VeCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The static template model lists the replace paths in slot order, so index 1 holds the
        // picked video's path.
        assertEquals(clips.get(1), TemplateHolder.templateModel.getReplacePaths().get(1));
        VeCropActivity crop = Robolectric.buildActivity(VeCropActivity.class, cropIntent).setup().get();
        RecyclerView strip = crop.findViewById(R.id.videoTimeline);
        // The timeline's parent is shown for a video clip.
        assertEquals(View.VISIBLE, ((View) strip.getParent()).getVisibility());
        // Scrolling 10000 px goes past any width the strip can have here, which leaves it at its
        // end.
        strip.scrollBy(10000, 0);
        // Idling lets scroll callbacks posted to the main looper update the crop screen before it
        // is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.actionComplete).performClick();
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // scrolled to the strip's end: the clip now starts at its last part
        assertTrue(editor.mediaCollection.project.clips.get(1).trimStartTime > 0);

        tapClip(editor, 1).findViewById(R.id.llVolume).performClick();
        Intent volumeIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VeVolumeActivity.class.getName(), volumeIntent.getComponent().getClassName());
        VeVolumeActivity volume = Robolectric.buildActivity(VeVolumeActivity.class, volumeIntent).setup().get();
        SeekBar slider = volume.findViewById(R.id.seekBarVolume);
        // The slider starts at 100; setting it to 40 shows up as a clip volume of 40, so the two
        // scales match one to one.
        assertEquals(100, slider.getProgress());
        slider.setProgress(40);
        ((VolumeBaseBinding) volume.getBinding()).titleBar.btnConfirm.performClick();
        shadowOf(editor).receiveResult(volumeIntent, Activity.RESULT_OK, shadowOf(volume).getResultIntent());
        assertEquals(40, editor.mediaCollection.project.clips.get(1).videoVolume);
    }

    @Test
    public void replaceSwapsTheClipsFile() throws InterruptedException {
        // Registering the fake provider under the MediaStore authority makes the insert and query
        // below work without a real media store.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "green.png");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String green;
        // The provider chooses the file path for the new row, and the DATA column is read back to
        // find it.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            green = cursor.getString(0);
        }
        // The row has no file behind it until this writes a green 720x1280 PNG at that path,
        // creating parent folders.
        png(new File(green), 0xff00ff00);
        MelvaLioActivity editor = open();
        tapClip(editor, 2).findViewById(R.id.llReplace).performClick();
        Intent pickIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pickIntent.getComponent().getClassName());
        ActivityController<MatisseActivity> pickController = Robolectric.buildActivity(MatisseActivity.class, pickIntent);
        // The calling activity is set before setup so that the picker's result can be sent to the
        // editor.
        shadowOf(pickController.get()).setCallingActivity(editor.getComponentName());
        MatisseActivity picker = pickController.setup().get();
        // Taps the item at adapter position 0 of the grid that Screens.pickerGrid returns, which
        // picks the green picture.
        Screens.pickerGrid(picker, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.doneButton.performClick();
        shadowOf(editor).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(green, editor.mediaCollection.project.clips.get(2).path);
        // A replace updates both the project clip and the editor's list of replace paths at the
        // same slot.
        assertEquals(green, editor.replaceMaterialPaths.get(2));
        // the picture is a photo clip: no video-only Trim row
        assertEquals(View.GONE, tapClip(editor, 2).findViewById(R.id.llTrim).getVisibility());
    }

    @Test
    public void watermarkSendsUnpaidUserToPurchases() throws InterruptedException {
        // the server's switches turned the rewarded prompt off
        AdPref.setOtherExcitationPopStatus(false);
        MelvaLioActivity editor = open();
        MelvaLioActivity.getEditBinding(editor).btWatermark.performClick();
        // With the prompt off, an unpaid user's watermark tap goes straight to purchases, tagged
        // "watermaker" as the code spells it.
        Intent next = Screens.nextStarted(editor, 3000);
        assertEquals(PurchasesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("watermaker", next.getStringExtra("type"));
    }

    /** The editor as the picker's OK opens it, with its window focused. */
    private MelvaLioActivity open() {
        // The extras match what the picker's OK passes: the template folder, a copy of the picked
        // paths, and the media types wrapped in SerializableSet so the set can travel as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelvaLioActivity.class)
                .putExtra("template_path", new File(dir, "template/1004material").getPath())
                .putStringArrayListExtra("template_replace_material_path", new ArrayList<>(clips))
                .putExtra("media_type_set", new SerializableSet<>(MimeType.ofAll()));
        ActivityController<MelvaLioActivity> controller = Robolectric.buildActivity(MelvaLioActivity.class, intent).setup();
        // Window focus and a full idle let the editor finish its posted setup before a test reads
        // its fields.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps a clip of the strip and returns the menu shown for it. */
    private static View tapClip(MelvaLioActivity editor, int position) {
        RecyclerView strip = MelvaLioActivity.getEditBinding(editor).rvPlayPart;
        // Measuring and laying out the strip at exactly 1000x200 binds its view holders, so
        // findViewHolderForAdapterPosition can find the tapped position.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.partContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is found as the application's latest popup window and must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Sends down, move and up events 10 ms apart, all with the same down time; the gesture starts
     * at the view's center and ends dx, dy away.
     */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private String png(String name, int color) {
        return png(new File(dir, name), color);
    }

    private static String png(File file, int color) {
        // 720x1280 matches the template's composite size, and eraseColor fills every pixel with
        // the given ARGB color.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so callers need no throws clause and a
            // failed write fails the test.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** An MP4 header: a movie of ms milliseconds with one 720x1280 track, and no frames. */
    private String mp4(String name, int ms) throws IOException {
        File file = new File(dir, name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The moov box size is 216: its 8-byte header, the 108-byte mvhd, the 8-byte trak
            // header and the 92-byte tkhd.
            out.writeInt(8 + 108 + 8 + 92);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            // Version and flags, then creation and modification times, all zero.
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            // A timescale of 1000 ticks per second makes the next field, the duration, count
            // milliseconds, so 4000 means 4 s.
            out.writeInt(1000);
            out.writeInt(ms);
            // Zeros fill the rest of mvhd: 8 + 5 × 4 + 80 = 108 bytes.
            out.write(new byte[80]);
            // The trak box is its own 8-byte header plus the 92-byte tkhd.
            out.writeInt(8 + 92);
            out.writeBytes("trak");
            out.writeInt(92);
            out.writeBytes("tkhd");
            // tkhd adds up to 8 + 40 + 4 + 12 + 4 + 16 + 4 + 4 = 92 bytes.
            out.write(new byte[40]);
            out.writeInt(0x10000);
            out.write(new byte[12]);
            out.writeInt(0x10000);
            out.write(new byte[16]);
            // The track header stores width and height as 16.16 fixed point, so each size is
            // shifted left by 16.
            out.writeInt(720 << 16);
            out.writeInt(1280 << 16);
        }
        return file.getPath();
    }

    /**
     * Overwrites any earlier file of that name.
     */
    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
