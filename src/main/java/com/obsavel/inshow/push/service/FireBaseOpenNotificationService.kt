/*
 * Handles taps and dismissals of push notifications. Each start carries the RemoteMessage under
 * "uMessage" and an action type under "uActionType": 1 for open, 0 for remove. A non-blank
 * "arrive" data value goes straight to PushActivity. Otherwise an open action reads "clickType" to
 * choose a material detail route, the external browser or the in-app browser, using values from
 * the data map. Exceptions in these steps are printed, not thrown, and the service stops itself
 * afterwards except on the "arrive" path.
 */
package com.obsavel.inshow.push.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.firebase.messaging.RemoteMessage
import com.obsavel.framework.common.ext.openBrowser
import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.push.ui.PushActivity
import logging.Logger2 as Logger
import app.router.MaterialIdRouteAlt
import app.router.WebUrlRouteAlt

class FireBaseOpenNotificationService : Service() {

    /**
     * Set to the service itself in onCreate, which Android runs before onStartCommand, so it is
     * non-null when the PushActivity intent is built.
     */
    var context: Context? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.info("onStartCommand: ")
        val massage = intent?.getParcelableExtra<RemoteMessage>("uMessage")
        val data = massage?.data
        Logger.info("onStartCommand: data=$data")
        try {
            // A non-blank "arrive" value takes priority: PushActivity opens with it, and the call
            // returns without reading the action type or stopping the service. If starting the
            // activity throws, the error is printed and handling falls through to the action type
            // below.
            data?.get("arrive")?.let {
                if(!it.isBlank()){
                    val intent1 = Intent(context, PushActivity::class.java)
                    // Starting an activity from a service context requires NEW_TASK.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent1.putExtra("pushValue",it)
                    startActivity(intent1)
                    return super.onStartCommand(intent, flags, startId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A missing extra reads as 0, the dismiss case, which does nothing. A null intent matches
        // no branch.
        when (intent?.getIntExtra("uActionType", 0)) {
            0 -> {
                //remove push
            }
            1 -> {
                //open push
                data?.let {
                    if (it.containsKey("clickType")) {
                        val clickType = data["clickType"]
                        clickType?.let {
                            try {
                                when (clickType) {
                                    "1" -> {
                                        //打开指定模板id
                                        val clickValue = data["clickValue"]
                                        clickValue?.let {
                                            // Only a value with exactly four underscore-separated
                                            // parts is routed, with the last part as the id:
                                            // "a_b_c_42" opens material 42, while "a_42" is
                                            // ignored.
                                            val value = it.split("_")
                                            val pipId = value.last()
                                            if (value.size == 4) {
                                                routeTo("/creator//material/detail",MaterialIdRouteAlt(pipId))
                                            }
                                        }
                                    }
                                    "2" -> {
                                        //如果是h5则打开externel浏览器
                                        val h5Url = data["h5Url"]
                                        h5Url?.let {
                                            this@FireBaseOpenNotificationService.openBrowser(it, Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                    }
                                    "3" -> {
                                        //如果是h5则跳转到webveiw
                                        val h5Url = data["h5Url"]
                                        // Unlike case "2", the URL is passed on even when it is
                                        // null.
                                        routeTo("/home//browser",WebUrlRouteAlt(h5Url))
                                    }
                                    else -> {

                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Stops this service once the action has been handled.
        stopService(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logger.info("onBind: ")
        return null
    }

    override fun onCreate() {
        super.onCreate();
        Logger.info("onCreate: ")
        context = this
    }
}
