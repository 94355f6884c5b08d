/*
 * Builds the subscription page in three steps: onCreate reads the product list from JSON and draws
 * it at once, then connects the billing client; once connected, loadStoreState fills in each
 * product's store price, redraws the list and notes any owned subscription. Tapping a row selects
 * it, and Continue launches the store's purchase flow for the selected product, or for the first
 * product when none is selected. The billing client reports the outcome to onPurchasesUpdated,
 * which refreshes the VIP state and closes with RESULT_OK; Restore closes the same way when
 * restorePurchased() finds a purchase. Every other outcome leaves the page open with the not-paid
 * status.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.quickart.ui.model.VipProductBean
import com.sysalor.quickart.utils.AppUtils
import config.AppConfig
import kotlinx.coroutines.launch

/**
 * The subscription page: the products of its VIP type (a remote-config list, see [vipTypeJson])
 * with the store's prices, a purchase through the billing client, a restore, and a close that
 * hands back to the caller. The user becomes VIP only when the billing client reports a purchase.
 */
class NativeVipActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /** The page as a value, which VipActivityLauncher opens. */
    companion object

    /**
     * Read from the caller's "vip_type" extra; without it the default "multi_vip_product" is used,
     * which is also the value VipActivityLauncher passes.
     */
    val vipType: String get() = intent.getStringExtra("vip_type") ?: "multi_vip_product"

    /**
     * Rows in display order; each price is overwritten with the store's price once loadStoreState
     * gets it, and select marks the chosen row.
     */
    private val products = mutableListOf<VipProductBean>()
    /**
     * Store details by product id; subscribe can only launch a purchase for a product it finds
     * here.
     */
    private val skuDetails = mutableMapOf<String, SkuDetails>()
    private var purchasedProductId = ""
    private lateinit var billingClient: BillingClient
    private lateinit var productList: LinearLayout
    private lateinit var status: TextView

    override fun attachBaseContext(newBase: Context?) {
        val language = newBase?.getSharedPreferences("collage_maker", Context.MODE_PRIVATE)?.getString("LANGUAGE", null)
        super.attachBaseContext(newBase?.let { AppUtils.wrapContext(it, language) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_vip)
        productList = findViewById<LinearLayout>(R.id.vipProductList)!!
        status = findViewById<TextView>(R.id.vipStatus)!!
        findViewById<View>(R.id.vipClose)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.vipContinue)!!.setOnClickListener { subscribe() }
        findViewById<View>(R.id.vipRestore)!!.setOnClickListener { restore() }

        // A missing or malformed list gives no products, so nothing is drawn and Continue does
        // nothing.
        products += runCatching {
            Gson().fromJson<List<VipProductBean>>(vipTypeJson(this), VipProductListTypeToken().type)
        }.getOrNull().orEmpty()
        renderProducts()

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Only a successful setup queries the store; this callback may come off the main
                // thread, so the query is posted to it.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) runOnUiThread { loadStoreState() }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        // The guard keeps onDestroy from throwing when onCreate stopped before the client was
        // built.
        if (::billingClient.isInitialized) billingClient.endConnection()
        super.onDestroy()
    }

    /** The product of a purchase the store reported, or "" when the user bought none. */
    fun queryPurchasedProductId(): String = purchasedProductId

    private fun loadStoreState() {
        val params = SkuDetailsParams.newBuilder().setSkusList(products.map { it.id }).setType(BillingClient.SkuType.SUBS).build()
        // A failed or null answer leaves the prices the JSON gave; store ids that match no product
        // are kept in skuDetails but change no row.
        billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK || list == null) return@querySkuDetailsAsync
            runOnUiThread {
                list.forEach { details ->
                    skuDetails[details.sku] = details
                    products.find { it.id == details.sku }?.price = details.price
                }
                renderProducts()
            }
        }
        // Records the first SKU of the first owned subscription, or "" when there is none.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
            purchasedProductId = purchases.firstOrNull()?.skus?.firstOrNull() ?: ""
        }
    }

    private fun renderProducts() {
        productList.removeAllViews()
        products.forEach { product ->
            val row = TextView(this).apply {
                text = getString(R.string.quickart_vip_product, product.id, product.price, product.cycleUnit)
                setTextColor(Color.WHITE)
                textSize = 15f
                setPadding(32, 28, 32, 28)
                setBackgroundColor(Color.parseColor(if (product.select) "#2E7D32" else "#2C2C2E"))
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = 16 }
                setOnClickListener {
                    // The identity comparison leaves exactly one row selected; the whole list is
                    // then rebuilt so the colours follow.
                    products.forEach { it.select = it === product }
                    renderProducts()
                }
            }
            productList.addView(row)
        }
    }

    private fun subscribe() {
        // Takes the selected product, else the first one, and returns without a message when the
        // list is empty.
        val product = products.firstOrNull { it.select } ?: products.firstOrNull() ?: return
        val details = skuDetails[product.id]
        // No details means the store query has not succeeded for this product yet; the user sees
        // the not-paid status instead of a purchase screen.
        if (details == null || !billingClient.isReady) {
            status.text = getString(R.string.quickart_vip_not_paid)
            return
        }
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    private fun restore() {
        lifecycleScope.launch {
            if (restorePurchased()) finishPaid() else status.text = getString(R.string.quickart_vip_not_paid)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancel, an error, or an OK with no purchases all count as not paid.
        val paid = result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()
        runOnUiThread {
            if (paid) {
                purchasedProductId = purchases!!.first().skus.firstOrNull() ?: ""
                lifecycleScope.launch {
                    // refreshVipStatus completes before finishPaid runs, since both run in order
                    // in one coroutine.
                    AppConfig.refreshVipStatus()
                    finishPaid()
                }
            } else {
                status.text = getString(R.string.quickart_vip_not_paid)
            }
        }
    }

    private fun finishPaid() {
        // RESULT_OK marks a paid close; the close button's plain finish leaves Android's default
        // RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }
}
