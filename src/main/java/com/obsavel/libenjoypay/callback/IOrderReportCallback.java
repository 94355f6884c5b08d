package com.obsavel.libenjoypay.callback;

import com.obsavel.libenjoypay.data.entity.PurchaseOrder;

import java.util.List;

/**
 * Receives the orders to report: the purchase history of a query, and each new purchase
 */
public interface IOrderReportCallback {

    void historyOrderReport(List<PurchaseOrder> purchaseOrders, String scene);

    void payOrderReport(PurchaseOrder purchaseOrder);
}
