/*
 * Relays media engine events (refresh complete, playback stop, time updates) to the wrapped
 * listener by posting each one to a main-Looper handler, so the listener runs on the UI thread.
 */
package com.obsavel.libenjoyvideoeditor

import android.os.Handler
import android.os.Looper
import com.obsavel.libenjoyvideoeditor.tool.EffectOperateType
import java.io.Serializable
import mediaeditor.MediaListener

class EditorMediaCallBack(private var iMediaListener: MediaListener) : MediaListener, Serializable {
    /**
     * Drops queued events and nulls the handler, so every later callback fails the null-safe post
     * and is discarded instead of delivered.
     */
    fun release() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    override fun onAllRefreshComplete() {
        mHandler?.post {
            iMediaListener.onAllRefreshComplete()
        }
    }

    override fun onEffectRefreshComplete(effectOperateType: EffectOperateType) {
        mHandler?.post {
            iMediaListener.onEffectRefreshComplete(effectOperateType)
        }
    }

    override fun onPlayStop() {
        mHandler?.post {
            iMediaListener.onPlayStop()
        }
    }

    override fun onUpdateCurrentTime(currentTime: Int, duration: Int) {
        mHandler?.post {
            iMediaListener.onUpdateCurrentTime(currentTime, duration)
        }
    }
}
