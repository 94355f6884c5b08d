package com.obsavel.framework.common.test;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obsavel.framework.common.constant.ConfigServer;
import com.obsavel.framework.common.mmkv.TestPref;
import com.obsavel.framework.common.utils.storage.StoragePermissionDialogClickListener;

/**
 * The hidden test dialog of debuggable builds: it switches between the release and the test
 * server. The choice is stored in TestPref and read at the next start.
 */
public final class TestDialogUtils {
    private static final String[] SERVERS = {"Release server", "Test server"};

    private TestDialogUtils() {
    }

    public static void showTestDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int checked = TestPref.isConnectRelease() ? 0 : 1;
        new AlertDialog.Builder(activity)
            .setTitle("Server")
            .setSingleChoiceItems(SERVERS, checked, new StoragePermissionDialogClickListener(activity))
            .show();
    }

    /**
     * Item 0 picks the release server, any other item the test server.
     */
    public static void onTestDialogClick(Context context, DialogInterface dialog, int which) {
        boolean release = which == 0;
        TestPref.setConnectRelease(release);
        ConfigServer.isConnRelUrl = release;
        dialog.dismiss();
        Toast.makeText(context, SERVERS[release ? 0 : 1] + ": restart the app to apply", Toast.LENGTH_SHORT).show();
    }
}
