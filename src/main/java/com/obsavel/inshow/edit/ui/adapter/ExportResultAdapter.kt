/*
 * Shows a fixed grid of share targets and implements two ways to hand an exported video file to
 * another app. The constructor fills the list from every ShareTarget constant, and each bound row
 * forwards clicks to a RateUsClickListener that gets the item and this adapter. shareMore asks the
 * package manager which activities accept a video send intent, builds a parallel list of display
 * items, and shows them in a bottom sheet whose click callback gets the same ResolveInfo list and
 * the file path. shareToAweme checks that a component is available, reads an SDK version from the
 * target app's meta-data, builds an extras bundle from it and launches an explicit activity in
 * that app.
 */
package com.obsavel.inshow.edit.ui.adapter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.rateusutils.RateUsClickListener
import com.obsavel.framework.common.utils.EnjoyStatisticsUtils
import com.obsavel.framework.common.utils.LayoutManagerCompact
import com.obsavel.framework.common.widget.recyclerview.executeBinding
import com.obsavel.framework.core.base.BaseApplication
import app.databinding3.ImageSourceBinding

import export.ExportHolder
import export.ShareAppItem
import export.ShareMoreCallback

import java.io.File
import java.util.ArrayList

import app.toast.ToastHelper

import app.share2.ShareTarget

import apifactory.DialogHelperFactory

import component.ComponentNameUtil

import sdkconfig.AwemeSdkConfig

class ExportResultAdapter(val title: String) :
    BaseQuickAdapter<ShareTarget, BaseDataBindingHolder<ImageSourceBinding>>(
        R.layout.edit_item_export_result_share
    ) {

    init {
        // Runs once at construction, so the row count and order always match the declaration order
        // of ShareTarget.
        setList(ShareTarget.values().toList())
    }

    override fun convert(
        holder: BaseDataBindingHolder<ImageSourceBinding>,
        item: ShareTarget
    ) {
        holder.executeBinding {
            setSource(item)
        }
        // A new listener is set on every bind because recycled item views would otherwise keep the
        // listener of the row they showed before.
        holder.itemView.setOnClickListener(RateUsClickListener(item, this))
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }

    fun shareMore(path: String) {
        EnjoyStatisticsUtils.onEvent(context, "SHARE_MORE")
        val shareMoreDialog = BottomSheetDialog(context)
        shareMoreDialog.setContentView(R.layout.share_bottom_dialog)
        val rvShare = shareMoreDialog.findViewById<RecyclerView>(R.id.rv_share_more)
        // The host app's own package name, used below to keep this app out of the candidate list.
        val packageName: String =
            BaseApplication.getInstance().packageName
        // This intent is only a query template and is never started here; MATCH_DEFAULT_ONLY keeps
        // only activities that declare the default category, the ones an implicit start would
        // resolve.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File("")))
        val resInfoList = context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val list = ArrayList<ResolveInfo>()
        for (i in resInfoList.indices) {
            val info = resInfoList[i]
            // Skips one fixed package and the host app; every other resolved activity is kept, so
            // one app can appear once per matching activity.
            if (info.activityInfo.packageName == "com.google.android.youtube" || info.activityInfo.packageName == packageName) {
                continue
            }
            if (resInfoList[i].activityInfo.packageName == info.activityInfo.packageName) {
                list.add(info)
            }

        }
        // Built in the same order as list, so the item at index i describes list[i]; the click
        // callback relies on that alignment, and both lists must be changed together.
        val arrayList = ArrayList<ShareAppItem>();
        list.forEach {
            val shareAppItem = ShareAppItem()
            shareAppItem.iconRes = -1
            shareAppItem.icon = it.loadIcon(BaseApplication.getInstance().packageManager)
            shareAppItem.name = it.loadLabel(BaseApplication.getInstance().packageManager)
            arrayList.add(shareAppItem)
        }
        val exportHolder = ExportHolder(arrayList)
        exportHolder.onItemClickListener = ShareMoreCallback(list, path, this, context)
        // findViewById can return null, so each setup step uses a null-safe call and is skipped if
        // the layout has no such view; the grid has four columns.
        rvShare?.layoutManager = LayoutManagerCompact.newGrid(context, 4)
        rvShare?.setHasFixedSize(true)
        rvShare?.adapter = exportHolder
        shareMoreDialog.show()

    }

    fun shareToAweme(activity: Activity, path: String) {
        val helper = DialogHelperFactory.create(activity)
        // Holds the single file path; it is stored later under the video-path key of the share
        // bundle.
        val auth = ArrayList<String>()
        auth.add(path)
        val descriptionArray = ArrayList<String>()
        // One hashtag; when the extended parameters are written, its first entry is also sent as
        // the target scene.
        val strings = arrayListOf("#Waazy")
        descriptionArray.addAll(strings)
        // True if at least one checker reports the authorize component available; an empty checker
        // list gives false, so the method shows a toast and returns.
        var isInstalled: Boolean = helper.checkers.any {
            it.isComponentAvailable(
                it.context,
                "openauthorize.AwemeAuthorizedActivity",
                it.getSdkVersion()
            )
        }
        if (!isInstalled) {
            ToastHelper.showToast("Not installed!")
            return
        }
        if (helper.getAppInfo(1) != null) {
            val targetPackage = helper.getAppInfo(1).packageName
            val awemeSdkConfig = helper.config as AwemeSdkConfig
            if (!TextUtils.isEmpty(targetPackage) && awemeSdkConfig.context != null) {
                val bundle = Bundle()
                val callerContext = awemeSdkConfig.context
                // platform SDK version declared in the meta-data of the target app's authorize activity
                var platformSdkVersion = -1
                // On NameNotFoundException, or when there is no activity info or meta-data, the
                // version stays -1.
                if (callerContext != null && !TextUtils.isEmpty(targetPackage)) {
                    try {
                        val componentName = ComponentName(
                            targetPackage,
                            ComponentNameUtil.buildClassName(targetPackage, "openauthorize.AwemeAuthorizedActivity")
                        )
                        val activityInfo: ActivityInfo? =
                            callerContext.packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
                        if (activityInfo != null) {
                            val metaData = activityInfo.metaData
                            if (metaData != null) {
                                platformSdkVersion = metaData.getInt("BD_PLATFORM_SDK_VERSION", -1)
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }
                // Only version 3 or higher gets the extended keys; for example, missing meta-data
                // leaves -1, so only the base keys below are sent.
                if (platformSdkVersion >= 3) {
                    bundle.putInt("_bytedance_params_type", 3)
                    bundle.putBundle("_bytedance_params_extra", null)
                    bundle.putString("_bytedance_params_from_entry", null)
                    bundle.putString("_aweme_params_caller_open_sdk_common_name", "opensdk-oversea-external")
                    bundle.putString("_aweme_params_caller_open_sdk_common_version", "0.2.0.2")
                    bundle.putString("_aweme_open_sdk_params_caller_local_entry", null)
                    bundle.putString("_aweme_open_sdk_params_client_key", null)
                    bundle.putString("_aweme_open_sdk_params_caller_package", null)
                    bundle.putString("_aweme_open_sdk_params_state", null)
                    val shareBundle = Bundle()
                    shareBundle.putStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH", auth)
                    // Only the video key was put into shareBundle, so imagePaths is null and
                    // videoPaths holds one entry; the identifier therefore resolves to the video
                    // object string.
                    val imagePaths = shareBundle.getStringArrayList("AWEME_EXTRA_IMAGE_MESSAGE_PATH")
                    val videoPaths = shareBundle.getStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH")
                    val videoIdentifier = if (videoPaths != null && videoPaths.size != 0)
                        "com.ss.android.ugc.aweme.opensdk.share.base.TikTokVideoObject" else ""
                    shareBundle.putString(
                        "_dyobject_identifier_",
                        if (imagePaths != null && imagePaths.size != 0)
                            "com.ss.android.ugc.aweme.opensdk.share.base.TikTokImageObject" else videoIdentifier
                    )
                    // Copies the path list and identifier into the outgoing bundle at the top
                    // level, not as a nested bundle.
                    bundle.putAll(shareBundle)
                    bundle.putInt("_aweme_open_sdk_params_target_landpage_scene", 0)
                    if (descriptionArray.size > 0) {
                        bundle.putString("_aweme_open_sdk_params_target_scene", descriptionArray[0])
                        bundle.putStringArrayList("_aweme_open_sdk_params_hashtag_list", descriptionArray)
                    }
                }
                // Written after the version block on purpose, so the real client key and caller
                // package replace the nulls stored there for version 3 and up.
                bundle.putString("_aweme_open_sdk_params_client_key", awemeSdkConfig.clientKey)
                bundle.putString("_aweme_open_sdk_params_caller_package", awemeSdkConfig.context.packageName)
                bundle.putString("_aweme_open_sdk_params_caller_sdk_version", "1")
                if (TextUtils.isEmpty(null)) {
                    bundle.putString(
                        "_aweme_open_sdk_params_caller_local_entry",
                        awemeSdkConfig.context.packageName + ".tiktokapi.TikTokEntryActivity"
                    )
                }
                bundle.putString("_aweme_params_caller_open_sdk_name", "opensdk-oversea-external")
                bundle.putString("_aweme_params_caller_open_sdk_version", "0.2.0.2")
                // Explicit component in the target package, with the class name built by the SDK
                // config, so no chooser or intent resolution takes place.
                val intent = Intent()
                intent.component = ComponentName(
                    targetPackage,
                    awemeSdkConfig.buildClassName("share.SystemShareActivity")
                )
                intent.putExtras(bundle)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (awemeSdkConfig.context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Any exception from the launch, such as the activity being missing or not
                // exported, is logged and reported to the user as a toast instead of crashing.
                try {
                    awemeSdkConfig.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showToast("Share failed!")
                }
            }
        }
    }


}
