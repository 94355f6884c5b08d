/*
 * Launches a share chooser for the data in shareData and returns a status: -2 when shareData is
 * null, -1 when a named package or target package is not installed, and 0 otherwise. A missing
 * package stops the share only when chooserEnabled is false. Otherwise it builds an ACTION_SEND
 * intent with a MIME type from resType, the text extras, a stream URI for any file path, and a
 * package or component restriction, then starts it wrapped in a chooser.
 */
package app.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {
    public ShareData shareData;

    public ShareHelper() {
    }

    public int share(Context context) {
        boolean canShare = false;
        int ret = 0;
        if (shareData == null) {
            return -2;
        }
        
        if (!TextUtils.isEmpty(shareData.packageName)) {
            if (shareData != null && shareData.packageName != null && !"".equals(shareData.packageName)) {
                boolean canFind = true;

                if (context != null) {

                    try {

                        PackageManager pManager = null;

                        // 获取包管理器
                        pManager = context.getPackageManager();

                        if (pManager != null) {

                            // getPackageInfo throws when the package is not installed, and the
                            // catch turns that into canFind false. With a null context no lookup
                            // happens and the package counts as found.
                            pManager.getPackageInfo(shareData.packageName, 16384);

                        }

                    } catch (Exception e) {
                        canFind = false;
                    }

                }
                canShare = canFind;
            }

            if (!canShare) {
                ret = -1;
            }

        }
        
        
        // This check runs after the packageName check and overwrites canShare, but ret is never
        // reset. So ret stays -1 if either package is missing: a missing packageName with an
        // installed target still gives -1.
        if (shareData.target!=null){

            if (!TextUtils.isEmpty(shareData.target.packageName)) {
                if (shareData != null && shareData.target.packageName != null && !"".equals(shareData.target.packageName)) {
                    boolean canFind = true;

                    if (context != null) {

                        try {

                            PackageManager pManager = null;

                            // 获取包管理器
                            pManager = context.getPackageManager();

                            if (pManager != null) {
                                pManager.getPackageInfo(shareData.target.packageName, 16384);

                            }

                        } catch (Exception e) {
                            canFind = false;
                        }

                    }
                    canShare = canFind;
                }

                if (!canShare) {
                    ret = -1;
                }

            }
        }

        if (ret == -1 && !shareData.chooserEnabled) {
            return ret;
        }

        // With a null context nothing is launched and the status is still returned, which is 0
        // when no package was named.
        if (context != null && shareData != null) {

            // The policy is built and installed before detectFileUriExposure is added to the
            // builder, so the installed VM policy has no detections and the later call changes
            // only the discarded builder.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            Intent intentSend = new Intent();
            intentSend.setAction(Intent.ACTION_SEND);
            // NEW_TASK is also set on the chooser so it can start from a non-activity context.
            intentSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // mime type by the declaration order of resType
            switch (shareData.resType.ordinal()){

                // A null resType throws at the switch, and ordinals above 3 match no case, leaving
                // the intent without a type.
                case 0 -> intentSend.setType("image/*");
                case 1 -> intentSend.setType("video/*");
                case 2 -> intentSend.setType("text/plain");
                case 3 -> intentSend.setType("audio/*");

            }

            if (!TextUtils.isEmpty(shareData.title)) {
                intentSend.putExtra(Intent.EXTRA_TITLE, shareData.title);
            }

            if (!TextUtils.isEmpty(shareData.subject)) {
                intentSend.putExtra(Intent.EXTRA_SUBJECT, shareData.subject);
            }

            if (!TextUtils.isEmpty(shareData.text)) {
                intentSend.putExtra(Intent.EXTRA_TEXT, shareData.text);
            }

            if (!TextUtils.isEmpty(shareData.filePath)) {
                // A file path is resolved through the media store first, replacing any streamUri
                // the caller set; the throwaway one-slot array only receives the MIME type, which
                // is not used here.
                shareData.streamUri = MediaStoreUtils.resolveMediaUri(context, shareData.filePath, new String[1]);
                if (shareData.streamUri==null){
                    // getUriForFile needs a FileProvider declared with the authority of this
                    // package name plus .fileprovider that covers the path; otherwise it throws,
                    // and nothing here catches it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        //如果超过7.0
                        shareData.streamUri = FileProvider.getUriForFile(context,context. getPackageName()  + ".fileprovider", new File(shareData.filePath));
                    } else {
                        shareData.streamUri = Uri.fromFile(new File(shareData.filePath));
                    }
                }
            }

            if (shareData.streamUri!=null){
                intentSend.putExtra(Intent.EXTRA_STREAM, shareData.streamUri);
            }

            // A direct packageName wins over target. With a class name the intent names an exact
            // component, and with only a package it is limited to that app; a target with no
            // package name adds no restriction.
            if (!TextUtils.isEmpty(shareData.packageName)&&TextUtils.isEmpty(shareData.className)){
                intentSend.setPackage(shareData.packageName);
            }else if (!TextUtils.isEmpty(shareData.packageName)){
                intentSend.setComponent(new ComponentName(shareData.packageName, shareData.className));
            }else if (shareData.target!=null){
                if (!TextUtils.isEmpty(shareData.target.packageName)&&TextUtils.isEmpty(shareData.target.className)){
                    intentSend.setPackage(shareData.target.packageName);
                }else if (!TextUtils.isEmpty(shareData.target.packageName)){
                    intentSend.setComponent(new ComponentName(shareData.target.packageName, shareData.target.className));
                }

            }

            // The chooser is used even when chooserEnabled is false; that flag only decides
            // whether a missing package aborts the share.
            Intent chooser = Intent.createChooser(intentSend, "分享");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);

        }

        return ret;
    }

}
