package config

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.sysalor.quickart.App
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * QuickArt's application context and the user's paid state, one store under the names its callers
 * use. The VIP flag is the stored purchase state: only [refreshVipStatus] sets it, from the
 * purchases that the billing client reports.
 */
object AppConfig {
    private const val PREFS = "quick-art"
    private const val KEY_VIP = "isVip"

    private val prefs get() = App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getApp(): App = App.instance

    fun current(): App = App.instance

    fun context(): Context = App.instance

    val contextRef: WeakReference<Context> get() = WeakReference(App.instance)

    fun getInstance(): AppConfig = this

    /** True while the billing client last reported a live subscription. */
    val isVip: Boolean get() = prefs.getBoolean(KEY_VIP, false)

    /** The paid state under the names of the VIP helpers (vip.VipChecker, user.UserState, config.AppSettings, app.AppHolder). */
    val vipEnabled: Boolean get() = isVip

    val googleVip: Boolean get() = isVip

    /** The paid state under state.AppState's name. */
    val vipUnlocked: Boolean get() = isVip

    /** The paid state as the chat's video share reads it. */
    val isVipFree: Boolean get() = isVip

    /** A paid user sees no ads. */
    val adFree: Boolean get() = isVip

    /** Whether a points balance of 0 still shows (a config switch, off: a 0 balance is hidden). */
    val alwaysShowBalance: Boolean = false

    /** The user's choice of the same (settings.UserSettings' name); no setting changes it. */
    val showBalance: Boolean get() = alwaysShowBalance

    fun get(): AppConfig = this

    /** A debug switch that treats the user as paid; off in the app. */
    var forceVip: Boolean = false

    /** The ad-free privilege of a paid user. */
    val adEnabled: Boolean get() = isVip

    /** The device id, read once from the system settings and then kept. */
    var deviceId: String
        get() = prefs.getString("device_id", "") ?: ""
        set(value) = prefs.edit().putString("device_id", value).apply()

    fun getVersionName(): String =
        runCatching { App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName }.getOrNull() ?: ""

    /** The paid state as the VIP helpers ask for it: the billing client's answer. */
    suspend fun queryVip(): Boolean = refreshVipStatus()

    /** Asks the billing client for the user's subscriptions and stores whether one is live. */
    suspend fun refreshVipStatus(): Boolean {
        val client = BillingClient.newBuilder(App.instance)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        val connected = suspendCancellableCoroutine { cont ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (cont.isActive) cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                }

                override fun onBillingServiceDisconnected() {
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
        if (!connected) return isVip
        val paid = suspendCancellableCoroutine { cont ->
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                if (cont.isActive) cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty())
            }
        }
        client.endConnection()
        prefs.edit().putBoolean(KEY_VIP, paid).apply()
        return paid
    }
}
