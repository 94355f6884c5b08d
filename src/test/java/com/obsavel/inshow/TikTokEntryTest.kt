/*
 * Builds the callback screen with a result intent whose params type is 4 and sub error code is
 * 20050. It then runs the main looper and checks that the screen showed the app's share-failed
 * toast and began finishing.
 */
package com.obsavel.inshow

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.inshow.edit.ui.result.share.TikTokEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** TikTok hands a share's result back to the app's callback screen, which the app's start has set up. */
@RunWith(RobolectricTestRunner::class)
class TikTokEntryTest {
    @Test
    fun failedShareResultShowsItsToastAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val result = Intent(app, TikTokEntryActivity::class.java)
            .putExtra("_bytedance_params_type", 4)
            .putExtra("_aweme_open_sdk_params_sub_error_code", 20050)
        // setup() takes the activity through create, start and resume, so its handling of the
        // result intent has already run.
        val entry = Robolectric.buildActivity(TikTokEntryActivity::class.java, result).setup().get()
        // Advancing the main looper's clock by 500 ms runs whatever was posted to it within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The latest toast is read through its view, taken as a TextView, to get the text shown.
        assertEquals(app.getString(R.string.edit_share_failed), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(entry.isFinishing)
    }
}
