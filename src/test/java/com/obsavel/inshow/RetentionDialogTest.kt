package com.obsavel.inshow

import android.view.View
import com.obsavel.framework.common.R
import com.obsavel.framework.common.widget.dialog.retention.FLAG_PURCHASES_SOURCE_TRIAL
import com.obsavel.framework.common.widget.dialog.retention.toggleRetentionDialog
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The retention dialog as the trial page opens it: its subscribe button goes on to the purchase. */
@RunWith(RobolectricTestRunner::class)
class RetentionDialogTest {
    @Test
    fun subscribeButtonHandsOnAndKeepsTheDialogOpen() {
        Screens.playAnyMedia()
        val trial = Robolectric.buildActivity(PurchasesTrialActivity::class.java).setup().get()
        var purchases = 0
        val dialog = toggleRetentionDialog(trial, "3 days free", false, FLAG_PURCHASES_SOURCE_TRIAL, { purchases++ })
        dialog.findViewById<View>(R.id.ll_purchase_month)!!.performClick()
        assertEquals(1, purchases)
        assertTrue(dialog.isShowing)
    }
}
