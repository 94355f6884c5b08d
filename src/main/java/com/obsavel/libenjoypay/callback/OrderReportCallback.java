/*
 * Forwards purchase orders to the statistics SDK singleton. A batch of history orders is turned
 * into a list of FormatHistory records and reported with its scene, while a single paid order is
 * reported field by field. The class keeps no state and is reached through INSTANCE.
 */
package com.obsavel.libenjoypay.callback;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;
import com.obsavel.libenjoypay.data.entity.PurchaseOrder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The order report callback
 */
public final class OrderReportCallback implements IOrderReportCallback {

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private OrderReportCallback() {
    }

    public static final OrderReportCallback INSTANCE = new OrderReportCallback();

    @Override
    public void historyOrderReport(List<PurchaseOrder> purchaseOrders, String scene) {
        // History query order data result is null, interface calls are prohibited
        ArrayList<FormatHistory> tmp = new ArrayList<>();
        // This marker becomes non-null only when the list exists, so a null list returns before
        // any report, while an empty list still sends an empty report.
        Unit ignored = null;
        if (null != purchaseOrders) {
            for (PurchaseOrder purchaseOrder : purchaseOrders) {
                // A null element still adds a record, with null strings and a purchase time of 0L.
                FormatHistory formatHistory = new FormatHistory(purchaseOrder == null ? null : purchaseOrder.getProductId(),
                        purchaseOrder == null ? null : purchaseOrder.getPurchaseToken(),
                        purchaseOrder == null ? 0L : purchaseOrder.getPurchaseTime(),
                        purchaseOrder == null ? null : purchaseOrder.getOrderId());
                tmp.add(formatHistory);
            }
            ignored = Unit.INSTANCE;
        }
        if (null == ignored) return;
        EnjoyStaInternal.getInstance().eventReportPurchaseHistory(tmp, scene, false);
    }

    @Override
    public void payOrderReport(PurchaseOrder purchaseOrder) {
        // Order data is empty, prohibit interface calls
        if (null == purchaseOrder) return;
        // The fields are passed as order id, product id, time and token, with an empty string as
        // the last argument.
        EnjoyStaInternal.getInstance().eventReportPurchase(purchaseOrder.getOrderId(), purchaseOrder.getProductId(), purchaseOrder.getPurchaseTime(), purchaseOrder.getPurchaseToken(), "");
    }
}
