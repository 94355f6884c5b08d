package app.subscribe;

import com.android.billingclient.api.SkuDetails;
import com.obsavel.framework.common.eventbusbean.BillingQueryEvent;
import com.obsavel.libenjoypay.callback.OnSkuDetailsCallback;

import java.util.List;

import l3.d_2;

import billing.SkuDetailsCache;

/**
 * 处理订阅异步查询的结果回调
 */
public final class BillingQueryCallback extends OnSkuDetailsCallback {
    @Override
    public void onSucceed(d_2 result, List<SkuDetails> skuDetailsList) {
        q2.a_2.g(result, "result");
        // The cache is filled before the BillingQueryEvent is handed on, so whatever reacts to the
        // event finds the new details.
        SkuDetailsCache.INSTANCE.setSkuDetails(skuDetailsList);
        ue.b_2.b().g(new BillingQueryEvent());
    }
}
