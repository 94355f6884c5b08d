package com.obsavel.inshow

import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.obsavel.framework.common.R
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The retention dialog as the trial page opens it: its subscribe button goes on to the purchase. */
@RunWith(RobolectricTestRunner::class)
class RetentionDialogTest {
    @Test
    fun subscribeButtonHandsOnAndKeepsTheDialogOpen() {
        Screens.playAnyMedia()
        // the server's ad switches turn the retention dialog on; it last showed a day ago (a stored 0 reads as today
        // on this host, whose clock starts on 1 January 1970)
        VipPref.INSTANCE.retainPopupStatus = true
        AdPref.INSTANCE.purchasesTrialLaseDate = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        val trial = Robolectric.buildActivity(PurchasesTrialActivity::class.java).setup().get()
        // the page's close button, as an unpaid user taps it
        shadowOf(trial).clickMenuItem(android.R.id.home)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ll_purchase_month)!!.performClick()
        // the purchase started: the billing stand-in answers unpaid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("Subscription cancelled", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(dialog.isShowing)
    }
}
