/*
 * Handles the result of an asynchronous subscription SKU query. When details arrive, it replaces
 * the entries held by EnjoyBilling with them. It then posts a BillingQueryEvent on the default
 * EventBus so subscribers can react.
 */
package app.subscribe;

import com.android.billingclient.api.SkuDetails;
import com.obsavel.framework.common.eventbusbean.BillingQueryEvent;
import com.obsavel.libenjoypay.callback.OnSkuDetailsCallback;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.obsavel.libenjoypay.billing.EnjoyBilling;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理订阅异步查询的结果回调
 */
public final class BillingQueryCallback extends OnSkuDetailsCallback {
    /**
     * A null result throws. A null SKU list skips the replacement, but the event is still posted,
     * so subscribers are notified in both cases.
     */
    @Override
    public void onSucceed(BillingResult result, List<SkuDetails> skuDetailsList) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (skuDetailsList != null) {
            EnjoyBilling.INSTANCE.replaceAll(skuDetailsList);
        }
        EventBus.getDefault().post(new BillingQueryEvent());
    }
}
