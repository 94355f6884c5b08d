/*
 * Robolectric tests of MatisseActivity, opened through MatisseLauncher for a MaterialEntity whose
 * savedPath is a temporary template with three timed slots. The Media provider serves three image
 * rows. open launches the picker from a plain host activity, rebuilds it from the captured intent
 * and waits for its grid and slot data. lists finds the grid and the slot strip, and cell idles
 * and then returns a laid-out cell. Tests tap grid cells and strip buttons, then check
 * picker.selected, the done button and the extras of the next screen.
 */
package com.obsavel.inshow

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.eventbusbean.EditCloseBean
import com.obsavel.framework.common.eventbusbean.FaceConfirmBean
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.ui.widget.MediaGrid
import com.zhihu.matisse.ui.MatisseActivity
import app.media.MatisseLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.FakeMediaProvider
import java.io.File
import java.time.Duration

/** The clip picker as a template's make opens it: the grid, the slot strip below it and the capture cell. */
@RunWith(RobolectricTestRunner::class)
class PickerTest {
    /**
     * JUnit deletes the folder after each test, so every test gets a fresh template.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var template: File

    /** The device's media store: three images. */
    class Media : ContentProvider() {
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            // With no projection, the columns fall back to id, mime type and data path.
            val columns = projection ?: arrayOf("_id", "mime_type", "_data")
            val cursor = MatrixCursor(columns)
            // A URI ending in a number asks for that row only: ".../2" yields just id 2. A
            // non-numeric last segment gives null, and all three rows are returned.
            val only = uri.lastPathSegment?.toLongOrNull()
            for (id in 1L..3L) {
                if (only != null && only != id) continue
                // Each row maps _id to the id and _data to "/sdcard/picN.png", and gives
                // "image/png" for any other column. For example, id 2 gives 2, "image/png",
                // "/sdcard/pic2.png".
                cursor.addRow(columns.map { if (it == "_id") id else if (it == "_data") "/sdcard/pic$id.png" else "image/png" })
            }
            return cursor
        }
        /**
         * The picker only reads, so type lookup, insert, delete and update do nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun templateWithThreeSlots() {
        // MediaStore.AUTHORITY is "media", so the picker's media queries reach Media. The album
        // test registers another provider under the same authority.
        Robolectric.setupContentProvider(Media::class.java, "media")
        template = folder.newFolder("template")
        // Slot durations follow from the times: 0–2000 ms is 2.0s, 2000–5000 ms is 3.0s and
        // 5000–6000 ms is 1.0s. The strip assertions check these values.
        File(template, "config.json").writeText(
            """{"path":"t","supportedSize":1,"fxType":1,"duration":6000,"compositeWidth":720,"compositeHeight":1280,
            "slotList":[{"startTime":0,"endTime":2000,"slotNum":1,"ratio":1},{"startTime":2000,"endTime":5000,"slotNum":2,"ratio":1},
            {"startTime":5000,"endTime":6000,"slotNum":3,"ratio":1}]}"""
        )
    }

    /**
     * This advances the main looper's clock by 100 ms and runs every task that falls due in that
     * time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A face picker's grid shows the capture cell before the three images, so it waits for 4 cells
     * instead of 3.
     */
    private fun open(material: MaterialEntity, face: Boolean, cells: Int = if (face) 4 else 3): MatisseActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatisseLauncher.INSTANCE.launchMatisse(host, MimeType.ofImage(), material, face, face)
        // This pops the intent that launchMatisse started; the picker is then built from it
        // directly.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MatisseActivity::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, intent).setup().get()
        Screens.pickerGrid(picker, cells)
        val end = System.currentTimeMillis() + 3000
        // For non-face pickers, this loop waits up to 3 s for at least two slot durations,
        // sleeping so background loading can finish. For face pickers the condition is false at
        // once.
        while (System.currentTimeMillis() < end && picker.slotDurations.size < 2 && !face) {
            Thread.sleep(20)
            idle()
        }
        idle()
        return picker
    }

    private fun lists(picker: MatisseActivity): List<RecyclerView> {
        val root = picker.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        // The strip is found by position, as the third child of the content root's LinearLayout,
        // so a reordered layout would break this.
        return listOf(picker.findViewById(R.id.recyclerview)!!, root.getChildAt(2) as RecyclerView)
    }

    private fun View.at(id: Int): View = findViewById<View>(id)!!

    private fun cell(list: RecyclerView, position: Int): View {
        idle()
        // Idling first lets pending adapter updates and layout land; the !! fails if the position
        // has no view holder.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun picksFillTheSlotsAndADeletedSlotTakesTheNextPick() {
        // Two slots are used here: the strip assertions only reach its first and second cells.
        val picker = open(MaterialEntity(id = 7, clipNum = 2, materialType = 1, savedPath = template.path), false)
        val (grid, strip) = lists(picker)
        // The first slot is empty, so it shows its add marker and its 2000 ms length.
        assertEquals("2.0s", cell(strip, 0).at(R.id.clipDuration).let { (it as TextView).text.toString() })
        assertEquals(View.VISIBLE, cell(strip, 0).at(R.id.addClip).visibility)

        cell(grid, 0).performClick()
        // Grid positions 0 and 1 are ids 1 and 2, which fill slots one and two in order.
        cell(grid, 1).performClick()
        assertEquals(View.VISIBLE, cell(strip, 1).at(R.id.ivShowPic).visibility)
        assertEquals("3.0s", cell(strip, 1).at(R.id.clipDuration).let { (it as TextView).text.toString() })
        // Done is enabled only while every slot is filled.
        assertTrue(picker.doneButton.isEnabled)

        // the first slot's delete button empties it; the next pick goes there
        cell(strip, 0).at(R.id.ivDelete).performClick()
        assertFalse(picker.doneButton.isEnabled)
        assertEquals(View.VISIBLE, cell(strip, 0).at(R.id.addClip).visibility)
        cell(grid, 2).performClick()
        // Slot one, freed above, takes id 3 (grid position 2); slot two keeps id 2.
        assertEquals(listOf(3L, 2L), picker.selected.map { it.id })

        // tapping an emptied slot makes it the one the next pick fills
        cell(strip, 1).at(R.id.ivDelete).performClick()
        cell(strip, 0).at(R.id.ivDelete).performClick()
        // Both slots are now empty; tapping the second makes it the target, so selected becomes
        // [null, 1] and keeps a null for the empty slot.
        cell(strip, 1).performClick()
        cell(grid, 0).performClick()
        assertEquals(listOf(null, 1L), picker.selected.map { it?.id })

        // The only empty slot is the first, so id 2 goes there, and it leads the paths below.
        cell(grid, 1).performClick()
        picker.doneButton.performClick()
        val editor = Screens.nextStarted(picker, 2000)
        // Paths are passed in slot order, so the first path is that of slot one.
        assertEquals("/sdcard/pic2.png", editor.getStringArrayListExtra("template_replace_material_path")!![0])
        // the result page's back closes the making screens, the picker with them
        EventBus.getDefault().post(EditCloseBean())
        assertTrue(picker.isFinishing)
    }

    @Test
    fun deleteEmptiesItsOwnSlotThoughTheItemIsInAnother() {
        val picker = open(MaterialEntity(id = 8, clipNum = 3, materialType = 1, savedPath = template.path), false)
        val (grid, strip) = lists(picker)
        // A, B, then B again: B is in the second slot and the third
        cell(grid, 0).performClick()
        // The same item may fill two slots: selected is now [1, 2, 2].
        cell(grid, 1).performClick()
        cell(grid, 1).performClick()
        // Deleting the third slot gives [1, 2, null], and picking C then gives [1, 2, 3].
        cell(strip, 2).at(R.id.ivDelete).performClick()
        cell(grid, 2).performClick()
        // A dragged from the first slot onto the third: B, C, A, and the grid numbers A 3
        drag(strip, 0, 2)
        assertEquals(listOf(2L, 3L, 1L), picker.selected.map { it.id })
        // A's check number is its slot position, 3, not its pick order.
        assertEquals("3", (cell(grid, 0) as MediaGrid).checkView.text.toString())
        // Delete on the third slot, which shows A, empties it; B picked there gives B, C, B
        cell(strip, 2).at(R.id.ivDelete).performClick()
        // Grid position 1 is B (id 2), so the slots become [2, 3, 2].
        cell(grid, 1).performClick()
        picker.doneButton.performClick()
        val editor = Screens.nextStarted(picker, 2000)
        // The paths are pics 2, 3 and 2, in slot order.
        assertEquals(listOf(2, 3, 2).map { "/sdcard/pic$it.png" }, editor.getStringArrayListExtra("template_replace_material_path"))
    }

    /** A long press on the strip's cell at from, then a drag into the cell at to, past its middle, as a finger does. */
    private fun drag(strip: RecyclerView, from: Int, to: Int) {
        val start = cell(strip, from)
        val x = start.left + start.width / 2f
        val y = start.top + start.height / 2f
        val toX = cell(strip, to).let { it.left + it.width * 3 / 4f }
        // Every event of the gesture shares this down time, so the strip reads them as one touch
        // sequence.
        val down = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Waiting past the long-press timeout lets the long press take hold before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        for (step in 1..10) {
            // Ten evenly spaced moves are sent; at step 5, x lies halfway between the centre of
            // the start cell and toX.
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y, 0))
            idle()
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0))
        // A full second lets the drop and its item animations settle before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun faceTemplateCaptureCellOpensTheFaceCamera() {
        // Face mode shows the capture cell, so the grid waits for 4 cells.
        val picker = open(MaterialEntity(id = 9, clipNum = 1, materialType = 45, savedPath = template.path), true)
        val (grid, _) = lists(picker)
        // The capture cell sits at grid position 0 and carries a hint text that the image cells
        // lack.
        val capture = cell(grid, 0)
        assertNotNull(capture.findViewById<TextView>(R.id.hint))
        capture.performClick()
        val camera: Intent = Screens.nextStarted(picker, 2000)
        assertEquals(FaceCameraActivity::class.java.name, camera.component!!.className)
        assertEquals("changeFace", camera.getStringExtra("template_type"))
        assertEquals(template.path, camera.getStringExtra("template_path"))
        assertTrue(camera.getBooleanExtra("material_is_face_add", false))
        // the face preview's confirm: the face is saved for the template's page, the picker is done
        EventBus.getDefault().post(FaceConfirmBean())
        assertTrue(picker.isFinishing)
    }

    @Test
    fun albumSwitchShowsOneFolderAndThePickerReopensOnIt() {
        // the device: two photos in DCIM, one in Pictures
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        for ((name, folder) in listOf("a.png" to "DCIM/", "b.png" to "DCIM/", "c.png" to "Pictures/")) {
            RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                // The bucket id is the length of the folder string: "DCIM/" gives 5 and
                // "Pictures/" gives 9. The two DCIM photos therefore share one bucket, and
                // Pictures has its own.
                put(MediaStore.MediaColumns.BUCKET_ID, folder.length.toString())
            })
        }
        val material = MaterialEntity(id = 7, clipNum = 2, materialType = 1, savedPath = template.path)
        val picker = open(material, false)
        // The album switch is the first child of the content root's LinearLayout, and its first
        // child is the label.
        val switch = picker.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).let { (it as LinearLayout).getChildAt(0) as ViewGroup }
        assertEquals("All", (switch.getChildAt(0) as TextView).text.toString())

        // the switch lists the albums with their counts; Pictures shows its one photo
        switch.performClick()
        idle()
        val albums = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerview)!!
        // The popup's list is measured and laid out at 1000×1000 by hand, so every row has a view
        // holder to read.
        albums.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        albums.layout(0, 0, 1000, 1000)
        val rows = (0 until albums.adapter!!.itemCount).map { albums.findViewHolderForAdapterPosition(it)!!.itemView }
        val text = { row: View -> row.at(R.id.album_name).let { (it as TextView).text.toString() } + " " + (row.at(R.id.album_media_count) as TextView).text }
        // The rows are sorted before comparing, so the test does not depend on album order.
        assertEquals(listOf("All 3", "DCIM 2", "Pictures 1"), rows.map(text).sorted())
        rows.single { text(it) == "Pictures 1" }.performClick()
        // After the pick, the grid holds only the one photo in Pictures.
        assertEquals(1, Screens.pickerGrid(picker, 1).adapter!!.itemCount)
        assertEquals("Pictures", (switch.getChildAt(0) as TextView).text.toString())

        // the next opening starts on Pictures
        picker.finish()
        // Reopening waits for a single cell, since the picker now starts on Pictures.
        val again = open(material, false, 1)
        assertEquals(1, again.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter!!.itemCount)
        assertEquals("Pictures", ((again.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
    }
}
