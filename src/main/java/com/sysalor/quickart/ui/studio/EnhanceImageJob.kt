/*
 * Starts an image-enhancement job for a studio item. It reads the point cost on the IO dispatcher,
 * then runs the rest through checkPointsAndRun while the controller is attached. Inside, it logs
 * an event chosen by item type and builds a parameter map. It stores a new item carrying that map
 * as JSON, hands the map to WorkerLauncher, and restarts polling for the new item's id.
 */
package com.sysalor.quickart.ui.studio

import config.AppConfig
import com.sysalor.quickart.plugins.ConfigManager as PointsRuntimeBridge
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.utils.MapData
import com.facebook.appevents.g_2
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig as VipStatus

internal suspend fun NativeStudioController.enhanceImageJob(
    item: NativeStudioStore.StudioItem,
    sourceImage: String
) {
    // Falls back to a cost of one point when the lookup fails
    val pointsNeeded = withContext(Dispatchers.IO) {
        runCatching {
            PointsRuntimeBridge.getRequiredPoints("ImageQualityEnhancement")
        }.getOrDefault(1)
    }
    
    // Checked after the IO suspension, since the controller may have detached meanwhile.
    if (isAttached()) {
        val tag = tagFor(item, "enhance")
        
        checkPointsAndRun(pointsNeeded, tag) {
            val appContext = this.context
            
            if (isAttached()) {
                // Event failures are swallowed, so logging cannot abort the job.
                fun reportPoint(eventName: String) {
                    runCatching { 
                        g_2.g(appContext, eventName) 
                    }
                }
                
                when {
                    // Types 4 and 3 get their own events, with type 3 split three ways by
                    // isFusionItem and isComicToRealItem; every other type logs the last event.
                    item.type == 4 -> reportPoint("aAI换脸_结果_点击加强")
                    item.type == 3 -> {
                        when {
                            isFusionItem(item) -> reportPoint("aAI融图_结果_点击加强")
                            isComicToRealItem(item) -> reportPoint("aAI漫画真人_结果_点击加强")
                            else -> reportPoint("aAI绘图_结果_点击加强")
                        }
                    }
                    else -> reportPoint("aAI文生图_结果_点击加强")
                }
                
                // forceVip skips the lookup; if getInstance or isVip throws, the user counts as
                // not VIP.
                val appConfig = AppConfig.forceVip
                val isVip = if (appConfig) {
                    true
                } else {
                    runCatching { VipStatus.getInstance().isVip }.getOrDefault(false)
                }
                
                val params = mutableMapOf<String, Any?>(
                    "filePath" to sourceImage,
                    "handType" to "2bf",
                    "isVip" to isVip,
                    "points" to pointsNeeded,
                    "consumeType" to "ImageQualityEnhancement",
                    "aiType" to "aiEnhance"
                )
                
                appendItemParams(item, params)
                
                // The millisecond timestamp gives repeated enhancements of the same image distinct
                // keys, and the key is added before the map is serialized.
                val cacheKey = "aiEnhance|$sourceImage|${System.currentTimeMillis()}"
                params["nativeStudioKey"] = cacheKey
                
                val gson = Gson()
                val mapData = MapData(params)
                val paramsJson = gson.toJson(mapData)
                
                // Blank preview or content falls back to the source path and the title "Enhance".
                val preview = if (item.preview.isBlank()) sourceImage else item.preview
                val title = if (item.content.isBlank()) "Enhance" else item.content
                
                val createdItem = NativeStudioStore.createItem(preview, paramsJson, sourceImage, pointsNeeded, title, item.type)
                // The item is stored and the list refreshed before enqueueing, so a failed enqueue
                // still has an id to report against.
                pendingItemId = createdItem.id
                refreshList()
                onChanged()
                
                // An enqueue exception is reported with code -1 for the new item instead of
                // propagating.
                runCatching {
                    WorkerLauncher.enqueue(appContext.applicationContext, params)
                }.onFailure {
                    reportFailure(createdItem.id, -1, mutableMapOf("params" to params))
                }
                
                // Restart polling for the newly created item
                val createdId = createdItem.id
                // Cancelling first keeps only one poll job held, now bound to the new id.
                pollJob?.cancel()
                pollJob = CoroutineScope(Dispatchers.Main).launch {
                    awaitEnhanceResult(createdId)
                }
            }
        }
    }
}
