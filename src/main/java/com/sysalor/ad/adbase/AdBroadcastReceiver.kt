/*
 * Carries ad events from the ad module to a screen as local broadcasts whose action is built from
 * a tag. registerAdReceiver creates a receiver, listens for that tag's action and unregisters when
 * the activity is destroyed. send broadcasts an intent with the event name in its "event" extra.
 * The screen sets its callbacks with addAdListener, and onReceive passes each event to the
 * matching one. Events that arrive before a listener is set are dropped.
 */
package com.sysalor.ad.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Hears the ad module's events for one screen tag ("splash"): the wait for an ad ran over, the
 * shown ad closed, or no ad could be loaded. Registered for as long as its activity lives.
 */
class AdBroadcastReceiver private constructor() : BroadcastReceiver() {
    companion object {
        const val EVENT_TIME_OVER = "timeOver"
        const val EVENT_AD_CLOSE = "adClose"
        const val EVENT_LOAD_FAIL = "adLoadedFail"

        /**
         * Senders and receivers must use the same tag: "splash" gives the action
         * com.sysalor.ad.event.splash.
         */
        private fun action(tag: String) = "com.sysalor.ad.event.$tag"

        fun registerAdReceiver(activity: ComponentActivity, tag: String): AdBroadcastReceiver {
            val receiver = AdBroadcastReceiver()
            val manager = LocalBroadcastManager.getInstance(activity)
            manager.registerReceiver(receiver, IntentFilter(action(tag)))
            // Without this observer, the receiver would stay registered with LocalBroadcastManager
            // after its activity is destroyed.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    manager.unregisterReceiver(receiver)
                }
            })
            return receiver
        }

        /** Tells the screens registered under tag that an event happened. */
        fun send(context: Context, tag: String, event: String) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action(tag)).putExtra("event", event))
        }
    }

    private var listener: AdListener? = null

    fun addAdListener(block: AdListener.() -> Unit) {
        // Each call replaces the whole listener, so callbacks set in an earlier call are lost.
        listener = AdListener().apply(block)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val l = listener ?: return
        // An event name that is missing or unknown matches no branch and is ignored.
        when (intent.getStringExtra("event")) {
            EVENT_TIME_OVER -> l.timeOver?.invoke()
            EVENT_AD_CLOSE -> l.adClose?.invoke()
            EVENT_LOAD_FAIL -> l.loadFail?.invoke()
        }
    }

    class AdListener {
        internal var timeOver: (() -> Unit)? = null
        internal var adClose: (() -> Unit)? = null
        internal var loadFail: (() -> Unit)? = null

        fun onTimeOver(block: () -> Unit) {
            timeOver = block
        }

        fun onAdClose(block: () -> Unit) {
            adClose = block
        }

        fun onAdLoadedFail(block: () -> Unit) {
            loadFail = block
        }
    }
}
