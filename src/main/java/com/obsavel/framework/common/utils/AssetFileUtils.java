/*
 * Copies an asset file, or a whole asset folder tree, into a path under external storage on a new
 * background thread, then reports the outcome on the main thread. copyAssetsToSD starts the
 * thread, which runs the recursive copyAssetsToDst and reads the shared isSuccess and errorStr
 * fields it leaves behind to pick a SUCCESS or FAILED message. The main-looper handler turns that
 * message into a call on the registered FileOperateCallback. The callback is read only when the
 * message is handled, so setting it right after copyAssetsToSD returns still works.
 */
package com.obsavel.framework.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetFileUtils {
    private Context context;
    /**
     * Written by every copyAssetsToDst call; the last write before the thread sends its message
     * decides which message is sent.
     */
    private volatile boolean isSuccess;
    private String errorStr;
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    private FileOperateCallback callback;
    /**
     * Bound to the main looper, so onSuccess and onFailed always run on the UI thread, whichever
     * thread sent the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }
                if (msg.what == FAILED) {
                    callback.onFailed(msg.obj.toString());
                }
            }
        }
    };

    private AssetFileUtils(Context context) {
        this.context = context;
    }

    private static AssetFileUtils instance;

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static AssetFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AssetFileUtils(context);
        }
        return instance;
    }

    /**
     * Returns at once, before copying starts, so the result is known only through the callback.
     */
    public AssetFileUtils copyAssetsToSD(String srcPath, String dstPath) {
        new Thread(new Runnable() {
            public void run() {
                copyAssetsToDst(context, srcPath, dstPath);
                Message msg;
                if (isSuccess) {
                    msg = handler.obtainMessage(SUCCESS);
                } else {
                    msg = handler.obtainMessage(FAILED, errorStr);
                }
                msg.sendToTarget();
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            // A plain file lists no children, so an empty array sends the path to the file-copy
            // branch below.
            String[] fileNames = context.getAssets().list(srcPath);
            if (fileNames.length > 0) {
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                if (!file.exists()) file.mkdirs();
                for (String fileName : fileNames) {
                    // An empty srcPath is the asset root, so children are named bare; for example,
                    // srcPath "fonts" with child "a.ttf" recurses on "fonts/a.ttf".
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                    // Stops at the first failing child, so a later successful copy cannot set
                    // isSuccess back to true.
                    if (!isSuccess) return;
                }
            } else {
                // Folders are created only in the directory branch, so copying a single file needs
                // its destination folder to exist already.
                File outFile = new File(Environment.getExternalStorageDirectory(), dstPath);
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                }
            }
            // A folder reaches this line only after every child succeeded, since any failure
            // returned early.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
