/*
 * Handles export of a changed voice. startExportVoice returns when the original path is empty and
 * otherwise only reads ExportReadyState.ready. stopExportVoice waits on a new thread until that
 * flag is true, polling every 100 ms, then deletes the output file and calls onExportStop.
 */
package com.obsavel.libenjoyvideoeditor

import com.obsavel.libenjoyvideoeditor.database.entity.SoundEntity

import java.io.File
import java.io.Serializable

import material.MaterialJsonParser

import listener.ExportListener

import exportstate.ExportReadyState

/*
 * 声音处理导出
 * */

class EnVoiceChangeExport(
    private val soundEntity: SoundEntity,
    private val outPutPath: String,
    private val frenquencyChangeRatio: Double,
    private var iExportListener: ExportListener
) : Serializable {
    fun startExportVoice() {
        if (soundEntity.originalPath.equals("")) {
            return
        }
        val ary = ArrayList<String>()
        ary.add(soundEntity.originalPath)
        var muteRun = ExportReadyState.ready
        if (muteRun) {
            muteRun = false
        } else {
            return
        }
    }

    fun stopExportVoice() {
        // Any exception from the wait, the deletion or the callback is caught and ignored.
        Thread {
            try {
                while (!ExportReadyState.ready) {
                    Thread.sleep(100)
                }
                outPutPath?.run {
                    MaterialJsonParser.deleteFile(File(this))
                }

                iExportListener?.onExportStop()
            } catch (e: Exception) {

            }
        }.start()
    }
}
