package com.obsavel.framework.common

import app.store.DataStore
import com.obsavel.framework.common.mmkv.PrefManage
import com.obsavel.framework.common.mmkv.RateUsPref
import com.obsavel.framework.common.mmkv.UserPref
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.inshow.startpage.ui.Originals
import home.RestoreCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The *Pref objects over DataStore and the MMKV store, and the purchase state kept in them. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    /**
     * A new process: DataStore's and MMKV's in-memory state is gone, and the app's start
     * (AppContext -> PrefManage.init) sets the store up again on the same files dir.
     */
    @Before
    fun restart() {
        DataStore.preferencesCache.clear()
        DataStore.useMmkv = false
        PrefManage.INSTANCE.init()
    }

    @Test
    fun preferencesSurviveAnAppRestart() {
        RateUsPref.setRateUsAtDownloadTimes(4)
        RateUsPref.setRateUsAtExportLastDate(1_700_000_000_123L)
        RateUsPref.setShowEvaluateTipsPopup(false)
        VipPref.INSTANCE.paySku = "inshow.year.49.99_3"
        UserPref.setInhouseOriginals(listOf(Originals("yearly", "o1", "t1", 0, 99L)))
        restart()
        assertEquals(4, RateUsPref.getRateUsAtDownloadTimes())
        assertEquals(1_700_000_000_123L, RateUsPref.getRateUsAtExportLastDate())
        assertEquals(false, RateUsPref.getShowEvaluateTipsPopup())
        assertEquals("inshow.year.49.99_3", VipPref.INSTANCE.paySku)
        assertEquals(listOf(Originals("yearly", "o1", "t1", 0, 99L)), UserPref.getInhouseOriginals())
    }

    /** The store's answer reaches the app through the restore callback, which writes VipPref. */
    @Test
    fun superVipOnlyWhileBillingHasStoredAPurchase() {
        assertFalse(VipPlayTools.isSuperVip())
        VipPref.INSTANCE.paySku = "inshow.month.5.99"
        RestoreCallback().onRestoreSucceed()
        assertTrue(VipPlayTools.isSuperVip())
        assertEquals("inshow.month.5.99", VipPref.INSTANCE.googleSkuInfo)
        RestoreCallback().onRestoreFailed(7, "no purchase")
        assertFalse(VipPlayTools.isSuperVip())
        assertEquals("", VipPref.INSTANCE.googleSkuInfo)
    }
}
