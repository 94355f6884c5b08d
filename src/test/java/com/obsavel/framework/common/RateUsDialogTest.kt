/*
 * Drives the rate-us dialogs that the settings screen opens, clicking buttons and views the way a
 * user taps. After each tap the tests check which dialog is on top, what RateUsPref holds and
 * which intent the activity started. Each test starts from the first prompt opened in
 * openOnSettings. The stars helper is the shared step from "yes" to the star dialog. The idle
 * helper advances the main looper's clock so that delayed work, such as the 300 ms waits before
 * the store or a closing dialog, actually runs.
 */
package com.obsavel.framework.common

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.obsavel.framework.common.mmkv.RateUsPref
import com.obsavel.framework.common.widget.dialog.rateus.FLAG_FROM_SETTINGS
import com.obsavel.framework.common.widget.dialog.rateus.toggleRateUsDialog
import com.obsavel.inshow.settings.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The rate-us prompt as the settings screen opens it, stepped through as a user taps. */
@RunWith(RobolectricTestRunner::class)
class RateUsDialogTest {
    private lateinit var settings: SettingsActivity
    private lateinit var first: Dialog

    @Before
    fun openOnSettings() {
        // setup takes the activity through create, start and resume, so a dialog can be shown on
        // it.
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        first = toggleRateUsDialog(settings, FLAG_FROM_SETTINGS)
        assertTrue(first.isShowing)
    }

    /**
     * getLatestDialog returns the most recently created dialog. Asserting it is showing makes a
     * step fail at the dialog that did not appear.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * The cast fails if the prompt is not a MaterialDialog, because action buttons are reached
     * through that library.
     */
    private fun tap(dialog: Dialog, button: WhichButton) = (dialog as MaterialDialog).getActionButton(button).performClick()

    /**
     * idleFor moves the paused main looper forward by ms and runs every task that falls due within
     * that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** "Yes" leads to the star dialog. */
    private fun stars(): Dialog {
        tap(first, WhichButton.POSITIVE)
        assertFalse(first.isShowing)
        // The five-star view is how the star dialog is recognised.
        return shown().also { assertNotNull(it.findViewById<View>(R.id.rate5)) }
    }

    @Test
    fun fiveStarsCloseThePromptForGoodAndOpenTheStore() {
        val stars = stars()
        stars.findViewById<View>(R.id.rate5)!!.performClick()
        assertFalse(stars.isShowing)
        // Five stars store false, which stops the prompt from being shown again.
        assertEquals(false, RateUsPref.getShowEvaluateTipsPopup())
        // The store intent is started only after a delay, so the clock is advanced before it is
        // read.
        idle(300)
        val market = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=" + settings.packageName, market.dataString)
    }

    @Test
    fun fewerStarsAskWhatToImprove() {
        val stars = stars()
        stars.findViewById<View>(R.id.rate3)!!.performClick()
        val feedback = shown()
        // Fewer than five stars leave the flag true, so the prompt can come back.
        assertTrue(RateUsPref.getShowEvaluateTipsPopup()!!)
        val positive = feedback.findViewById<View>(R.id.md_button_positive)!!
        positive.performClick()
        assertTrue("nothing chosen: the dialog stays", feedback.isShowing)
        val list = feedback.findViewById<RecyclerView>(R.id.feedbackList)!!
        // The list is given a size so it lays out its rows before it is inspected.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(5, list.adapter!!.itemCount)
        feedback.findViewById<CheckBox>(R.id.radioOther)!!.performClick()
        positive.performClick()
        idle(300)
        assertFalse(feedback.isShowing)
        assertFalse("the star dialog closes with it", stars.isShowing)
        // This path opens no store page.
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun notReallyOffersAFeedbackMail() {
        tap(first, WhichButton.NEGATIVE)
        val ask = shown()
        tap(ask, WhichButton.POSITIVE)
        val form = shown()
        form.findViewById<EditText>(R.id.et_content)!!.setText("crashes on export")
        tap(form, WhichButton.POSITIVE)
        assertFalse(form.isShowing)
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail is wrapped in a chooser. The typed text begins its body.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("crashes on export"))
    }
}
