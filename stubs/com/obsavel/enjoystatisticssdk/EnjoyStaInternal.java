/*
 * Stand-in for com.obsavel.enjoystatisticssdk.EnjoyStaInternal of the in-house statistics SDK
 * (enjoystatisticssdk), whose library is not part of this source. Plain local work only: it keeps
 * the device uuid in the app's shared preferences and queues events in memory; there is no server
 * to send them to, so a flush only empties the queue (and logs in debug mode).
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class EnjoyStaInternal {

    private static final String TAG = "EnjoyStaInternal";
    private static final String PREFS = "enjoy_statistics_sdk";
    private static final String KEY_UUID = "uuid";

    private static volatile EnjoyStaInternal instance;

    private Context context;
    private int serverType;
    private boolean debug;
    private String channel = "";
    private String uuid = "";
    private final List<String> pendingEvents = new ArrayList<>();

    private EnjoyStaInternal() {
    }

    public static EnjoyStaInternal getInstance() {
        if (instance == null) {
            synchronized (EnjoyStaInternal.class) {
                if (instance == null) {
                    instance = new EnjoyStaInternal();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, int serverType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.serverType = serverType;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setRequestChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    /**
     * The device uuid, made once and kept in shared preferences. With create false an unknown
     * uuid is returned as "".
     */
    public synchronized String getUuid(boolean create) {
        if (!uuid.isEmpty()) return uuid;
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs == null ? null : prefs.getString(KEY_UUID, null);
        if (stored != null && !stored.isEmpty()) {
            uuid = stored;
        } else if (create) {
            uuid = UUID.randomUUID().toString();
            if (prefs != null) prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public void eventRegisterDevice(String extra) {
        queue("register_device uuid=" + getUuid(true) + " channel=" + channel + " " + extra);
    }

    public void eventReportActiveDevice() {
        queue("active_device uuid=" + getUuid(true));
    }

    public void eventReportNormal(String event) {
        queue("event " + event);
    }

    public void eventReportPurchase(String orderId, String productId, long price, String currencyCode) {
        queue("purchase orderId=" + orderId + " productId=" + productId + " price=" + price + " " + currencyCode);
    }

    public void eventReportPurchase(String orderId, String productId, long purchaseTime, String purchaseToken, String extra) {
        queue("purchase orderId=" + orderId + " productId=" + productId + " time=" + purchaseTime + " " + extra);
    }

    public void eventReportPurchaseHistory(List<FormatHistory> history, String scene, boolean immediately) {
        queue("purchase_history scene=" + scene + " " + history);
        if (immediately) flushEventReport();
    }

    /** Sends the queued events: with no server here they are only dropped. */
    public synchronized void flushEventReport() {
        if (debug) {
            for (String event : pendingEvents) {
                Log.d(TAG, "report(server " + serverType + "): " + event);
            }
        }
        pendingEvents.clear();
    }

    public void onActivityStopped() {
        flushEventReport();
    }

    private synchronized void queue(String event) {
        pendingEvents.add(event);
    }
}
