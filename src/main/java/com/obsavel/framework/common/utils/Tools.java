/*
 * Static helpers for a media editor: screen metrics, a bounding box around a four-corner crop
 * outline, clock-style time text, text measurement on one shared Paint, reading text and JSON from
 * the APK assets, sorting file names into video, music and picture kinds by extension, and finding
 * an extra storage mount point in /proc/mounts. Most state is public static (mode and state codes,
 * progress flags, screen size) that any caller reads and writes. Instances only carry export
 * bookkeeping, a daemon Timer and a dialog dimming helper. The debuggable check and the OpenGL ES
 * check ask the platform, and the first caches its answer in a static flag.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;


import com.obsavel.framework.core.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Timer;



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 常用的操作
 */
public class Tools {
    public static final int RECORDVIDEO_BROWSER_VIEW = 1; // 显示录制视频浏览的界面
    public static final int EDITOR_BROWSER_VIEW = 2;
    public static final int TRIM_SELECT_BROWSER_VIEW = 3;
    public static final int PRIVATE_LIST_VIEW = 4;
    public static final int RECORDVIDEO_SELECT_VIEW = 5;
    public static final int EDITOR_BROWSER_VIEW_VIDEO = 6;
    public static final int EDITOR_BROWSER_VIEW_AUDIO = 7;
    public static final int EDITOR_BROWSER_VIEW_IMAGE = 8;
    public static final int FILE_BROWSER_VIEW = 0;

    public static final String FLURRY_APP_KEY = "YOUR_FLURRY_APP_KEY";
    public static final int TRIM_MODE0 = 0;
    public static final int TRIM_MODE1 = 1;
    public static final int SPLIT_MODE = 2; // 切割模式
    public static final int MERGE_MODE = 3; // 合并模式
    public static final int SAVE_MP3_MODE = 4; // 保存成MP3格式的模式
    public static final int SAVE_AAC_MODE = 6; // 保存成AAC格式的模式
    public static final int SAVE_AMR_MODE = 7; // 保存成AMR格式的模式
    public static final int FRAME_GRAB_MODE = 5; // 帧截取模式
    public static final int CLIP_PROCESSING_STATE = 0;// 裁剪
    public static final int MERGING_STATE = 1;// 合并中
    public static final int MUSIC_ADDING_STATE = 2;// 加入音乐中
    public static final int OLD_EXPORT_STATE = 3;

    public static final int SORT_ASCENDING = 1;// 升序
    public static final int SORT_DESCENDING = 2;// 降序

    /**
     * The positions in this array match the INDEX_ constants below, so a cursor queried with it
     * can be read by those indices; reordering either side means changing the other.
     */
    public static final String[] VIDEO_PROJECTION = new String[] {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
    };
    public static final int INDEX_ID = 0;
    public static final int INDEX_DATA_PATH = 1;
    public static final int INDEX_DATE_TAKEN = 2;
    public static final int INDEX_TITLE = 3;
    public static final int INDEX_MIMI_THUMB_MAGIC = 4;
    public static final int INDEX_MIME_TYPE = 5;
    public static final int INDEX_DATE_MODIFIED = 6;
    public static final int INDEX_SIZE = 7;
    public static final int INDEX_DURATION = 8;

    public static int GAP_SLIPING = 40; // 移动多远认为发生滑动
    public static final String custom_version = "SDK20132220100204"
            + "remld2vt7qgg11a";

    public static int firstUse = 1;
    public static boolean isStartVersionUpdateFlag = false;
    private static final String TAG = "Tools";

    public static boolean isPlayNow = false;
    public static boolean existExSdcard = false;
    public static boolean needUpdateList = false;
    public static boolean allowExit = true;

    public static boolean isMergeFirstFile = true;
    public static int currtentMode = TRIM_MODE0;

    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 320;

    public static final Uri VIDEO_STORAGE_URI = MediaStore.Video.Media.getContentUri("external");

    private Context context;
    private Activity localActivity;
    private Handler mHandler;
    private static int sArmArchitecture = -1;
    /**
     * Shared by every text measurement helper below; each one sets the text size first, so the
     * size left over from an earlier call never affects a result.
     */
    public static Paint paint = new Paint();

    public static boolean isExporting = false;
    /**
     * 导出视频名
     */
    public String exportName;
    public boolean isfinished;

    private static Bitmap mMissingVideoThumbnailBitmap = null;
    private static Bitmap mVideoOverlay = null;

    public static boolean firstTime = true;
    public static boolean threadIsOn = false;
    public static boolean isFFExportEnd = true;
    public static boolean isReverseExportEnd = true;
    public static boolean isVoiceChangeExportEnd = true;


    private boolean isBgExport;

    // 返回屏幕的宽、高和密度
    public static float[] calScreenPixels(Activity activity) {
        float[] pixarr = new float[3];
        DisplayMetrics dm = new DisplayMetrics();
        // Returns {widthPixels, heightPixels, density} from the default display as floats, so a
        // caller casts the first two back to int for pixel work.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        pixarr[0] = dm.widthPixels;
        pixarr[1] = dm.heightPixels;
        pixarr[2] = dm.density;
        return pixarr;

    }

    /**
     * 
     * 返回32位rgba版bitmap
     */
    public static void BmpRGB565toRGBA(Bitmap srcbmp, Bitmap destbmp) {

    }

    /**
     * 
     * 返回裁剪线的顶点坐标的左边
     */
    public static int[] findXY(float[] tempMat) {
        if (tempMat == null) {
            return null;
        }
        // tempMat holds four corners as interleaved pairs (x0,y0,x1,y1,...), so it needs at least
        // eight entries; the cast to int drops fractions toward zero.
        int[] x = { (int) tempMat[0], (int) tempMat[2], (int) tempMat[4],
                (int) tempMat[6] };
        int[] y = { (int) tempMat[1], (int) tempMat[3], (int) tempMat[5],
                (int) tempMat[7] };

        // The smallest x and smallest y give the top-left of the bounding box; corners
        // (10,20),(110,20),(110,70),(10,70) yield {10,20}.
        int ltx = getMin(x[0], x[1], x[2], x[3]);
        int lty = getMin(y[0], y[1], y[2], y[3]);

        return (new int[] { ltx, lty });
    }

    /**
     * Returns the spread (largest minus smallest) of the four values, not the largest one; for
     * 3,9,1,5 that is 9-1=8. The else-if is enough because a value above the current max can't
     * also be below the current min.
     */
    public static int getMax(int a, int b, int c, int d) {
        int max, min;
        int arr[] = { a, b, c, d };
        max = min = arr[0];
        for (int i = 0; i < arr.length; i++)
            if (arr[i] > max)
                max = arr[i];
            else if (arr[i] < min)
                min = arr[i];

        return max - min;
    }

    /**
     * Plain minimum of four ints, used by findXY for the top-left corner.
     */
    public static int getMin(int a, int b, int c, int d) {
        int min;
        int arr[] = { a, b, c, d };

        min = arr[0];
        for (int i = 0; i < arr.length; i++)
            if (arr[i] < min)
                min = arr[i];

        return min;
    }

    /**
     * 
     * 返回裁剪线的顶点坐标的宽高
     */
    public static int[] findMaxSize(float[] tempMat) {
        if (tempMat == null) {
            return null;
        }
        int[] x = { (int) tempMat[0], (int) tempMat[2], (int) tempMat[4],
                (int) tempMat[6] };
        int[] y = { (int) tempMat[1], (int) tempMat[3], (int) tempMat[5],
                (int) tempMat[7] };

        // Because getMax returns max minus min, this yields the bounding box width and height; the
        // corners (10,20),(110,20),(110,70),(10,70) give {100,50}.
        int ltx = getMax(x[0], x[1], x[2], x[3]);
        int lty = getMax(y[0], y[1], y[2], y[3]);

        return (new int[] { ltx, lty });
    }

    /**
     * Milliseconds to HH:MM:SS, dropping the leftover milliseconds; 3723500 becomes 3723 s, which
     * is "01:02:03". Hours don't wrap at 24, and any negative value gives the fixed "--:--:--"
     * text.
     */
    public static String getTimeString(int n) {
        String result = "";
        if (n < 0) {
            result = String.format("--:--:--");
            return result;
        }

        int millsecs = n;
        int Timemsec = millsecs / 1000;

        int tempHour = Timemsec / 3600;

        int tempMin = (Timemsec % 3600) / 60;
        int tempSec = (Timemsec % 3600) % 60;

        result = String.format("%02d:%02d:%02d", tempHour, tempMin, tempSec);
        return result;
    }

    /**
     * 功能:按文字个数平分宽度,返回字体大小
     * 
     * @param text
     * @param g_w
     * @return
     */
    public static int getTextSize(String text, int g_w) {

        // Integer division of the width by the character count, so 300 px over 6 characters gives
        // 50; an empty text divides by zero and throws ArithmeticException.
        return (g_w / text.length());

    }

    /**
     * 功能： 返回该text前max_w个字符的宽度 char_size ：text_mPaint的size
     * 
     * @param text
     * @param char_size
     * @param max_w
     * @return
     */
    public static int getTextWidth(String text, int char_size, int max_w) {
        int w = 0;
        Rect bounds = new Rect();
        paint.setTextSize(char_size);
        // max_w is an end index into the text, not a pixel width, so it must not exceed
        // text.length() or getTextBounds throws; the result is the pixel width of that prefix.
        paint.getTextBounds(text, 0, max_w, bounds);
        w = bounds.width();
        return w;
    }

    /**
     * 功能：返回该text的宽度
     * 
     * @param text
     * @param char_size
     * @return
     */
    public static int getTextWidth(String text, float char_size) {
        int w = 0;
        Rect bounds = new Rect();
        paint.setTextSize(char_size);
        paint.getTextBounds(text, 0, text.length(), bounds);
        w = bounds.width();
        return w;
    }

    /**
     * 功能：返回该text的高度
     * 
     * @param text
     * @param char_size
     * @return
     */
    public static int getTextHight(String text, int char_size) {
        int w = 0;
        Rect bounds = new Rect();
        paint.setTextSize(char_size);
        paint.getTextBounds(text, 0, text.length(), bounds);
        w = bounds.height();
        return w;
    }

    /**
     * Returns an asset file's full content as one string, or null on any failure.
     */
    public static String getJson(String fileName, Context context) {

        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without their line breaks, which is harmless for JSON but
                // merges lines of plain text.
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return stringBuilder.toString();
    }

    /***
     * 功能 ：解析Json数据并返回列表
     * 
     * @return
     */
    @SuppressWarnings({ "unchecked" })
    public static List<HashMap<String, String>> getJsonData(String jsonData) {
        try {
            List<HashMap<String, String>> data = new ArrayList();
            // 将json字符串转换成jsonArray
            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject jsonObject;
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                // Each array item must be an object with string keys "title" and "info"; a missing
                // key throws JSONException, and then the method returns null rather than a partial
                // list.
                map.put("title", jsonObject.getString("title"));
                map.put("info", jsonObject.getString("info"));
                data.add(map);
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * These are the extensions that count as needing conversion; avi, flv, rmvb, mkv and rm also
     * pass isVideoType, so a name can satisfy both checks.
     */
    public static boolean isConvertVideoType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String ext = FileUtil.getExtensionName(fileName.toLowerCase());
        if (ext.equalsIgnoreCase("avi") 
                || ext.equalsIgnoreCase("flv")
                || ext.equalsIgnoreCase("rmvb")
                || ext.equalsIgnoreCase("mkv")
                || ext.equalsIgnoreCase("rm")
                || ext.equalsIgnoreCase("asf")
                || ext.equalsIgnoreCase("asx")
                || ext.equalsIgnoreCase("mpg")
                || ext.equalsIgnoreCase("vob")
                || ext.equalsIgnoreCase("wmv")
                ) {
            return true;
        }
        return false;
    }

    /**
     * The name is lowercased before its extension is taken, and the comparisons ignore case
     * anyway, so "CLIP.MP4" is a video.
     */
    public static boolean isVideoType(String fileName) {
        if (fileName == null || fileName.equals("")) {
            return false;
        }
        String ext = FileUtil.getExtensionName(fileName.toLowerCase());
        if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4")
                || ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("mov")
                || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("rmvb")
                || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("rm")) {
            return true;
        }
        return false;
    }

    /**
     * "3gp" appears here and in isVideoType, so both checks accept a .3gp name;
     * getFileTypeFromName resolves that by testing video first.
     */
    public static boolean isMusicType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String ext = FileUtil.getExtensionName(fileName.toLowerCase());
 
         if ( ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("aac")
         || ext.equalsIgnoreCase("3ga") || ext.equalsIgnoreCase("m4a")
         || ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("wav")
         || ext.equalsIgnoreCase("ape") || ext.equalsIgnoreCase("flac")
         || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("vqf")
         || ext.equalsIgnoreCase("mod") || ext.equalsIgnoreCase("aiff")
         || ext.equalsIgnoreCase("au") || ext.equalsIgnoreCase("wma")
         || ext.equalsIgnoreCase("ac3") || ext.equalsIgnoreCase("amr")) {
         return true;
         }
        return false;
    }

    public static boolean isPictrueType(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String ext = FileUtil.getExtensionName(fileName.toLowerCase());
        if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")
                || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp")
                || ext.equalsIgnoreCase("webp") || ext.equalsIgnoreCase("heif")
                || ext.equalsIgnoreCase("heic") || ext.equalsIgnoreCase("gif")
                ) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for video, 1 for music, 2 for picture, 3 for anything else, tested in that order;
     * "clip.3gp" gives 0 although it is also a music extension.
     */
    public static int getFileTypeFromName(String name) {
        if (isVideoType(name)) {
            return 0;
        } else if (isMusicType(name)) {
            return 1;
        } else if (isPictrueType(name)) {
            return 2;
        } else
            return 3;
    }

    /**
     * Formatter.formatFileSize turns a byte count into short text with a unit, localized by the
     * context's locale.
     */
    public static String formatSize(Context context, long size) {
        String s = Formatter.formatFileSize(context, size);
        return s;
    }

    public static String getAvailableName(String str) {
        String s = str;
        s.toLowerCase();
        int ndx = s.lastIndexOf(".");
        // Only a dot that exists and isn't the last character counts: "song.mp3" gives "song",
        // while "song." and "song" both give null.
        if (ndx >= 0 && (ndx != s.length() - 1)) {
            return s.substring(0, ndx);
        } else
            return null;
    }


    /**
     * Strips everything from the last dot, so "a.b.mp4" gives "a.b"; a name with no dot, an empty
     * string or null comes back unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    // 读取assets中的文件，找不到时改读备用文件
    public static String readPath(Context context, String path, String fallbackPath) {
        String content = "";
        BufferedReader reader = null;
        try {
            // Only FileNotFoundException, which AssetManager.open raises for a missing asset,
            // triggers the fallback; any other IOException skips straight to the outer handler.
            try {
                reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(path)));
            } catch (FileNotFoundException e) {
                reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(fallbackPath)));
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // Unlike getJson, each line keeps a trailing newline.
                content = content + line + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If both assets are missing or reading fails, the caller gets an empty string, or
        // whatever was read before the failure, and never null.
        return content;
    }

    /**
     * Scans /proc/mounts for a removable storage mount point and returns it, or null when the only
     * one found equals MyWorkUtil.getDirectoryPath() or none is found.
     */
    public static String getExtStoragesPath() {
        ArrayList<String> mLines = new ArrayList<String>(); // 存放挂载点信息
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File("/proc/mounts"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                // Mounts whose line mentions "secure" or "asec" are skipped before any device
                // test, even if they come from vold or fuse.
                if (line.contains("secure")
                        || line.contains("asec")
                        ) {
                    continue;
                } else if (line.startsWith("/dev/block/vold/")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 1) {
                        // The second space-separated field of a mounts line is the mount point, so
                        // "/dev/fuse /storage/emulated fuse rw 0 0" adds "/storage/emulated".
                        String element = lineElements[1];
                        mLines.add(element);
                    }

                } else if (line.startsWith("/dev/fuse")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 1) {
                        String element = lineElements[1];
                        mLines.add(element);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        String sdfile = MyWorkUtil.getDirectoryPath();
        Logger2.instance.log("VIDEOEDIT", "Environment.getExternalStorageDirectory " + sdfile);
        for (int i = 0; i < mLines.size(); i++) {
            // 打印挂载信息
            Logger2.instance.log("VIDEOEDIT", "sdcard info_" + i + ":" + mLines.get(i));
        }
        // With two or more candidates the second one found is preferred, and the first is not
        // tried as a fallback; with exactly one, it is returned unless it equals the primary
        // directory.
        if (mLines.size() > 1) {
            String sdcardPath = mLines.get(1);
            if (sdfile.equals(sdcardPath)) {
                return null;
            } else {
                return sdcardPath;
            }
        } else if (mLines.size() > 0) {
            if (mLines.get(0).equals(sdfile)) {
                return null;
            } else {
                return mLines.get(0);
            }
        } else {
            return null;
        }

    }

    /**
     * firNum wins when positive; otherwise a positive iNeedDuringTime gives the distance to
     * iRotationTime, so need 3000 and rotation 10000 give 7000; otherwise iRotationTime is
     * returned as is.
     */
    public static int getNeedHandleDuration(int iNeedDuringTime, int firNum,
            int iRotationTime) {
        if (firNum > 0) {
            return firNum;
        } else if (iNeedDuringTime > 0) {
            return Math.abs(iRotationTime - iNeedDuringTime);
        } else {
            return iRotationTime;
        }
    }

    /**
     * 按比例缩放字体大小
     * 
     * @return
     */
    public static float getScaleToFontSize(float size, float scale) {
        return scale * size;
    }

    // 旧版整型速度等级转换为播放倍速
    public static float getSpeedFromOldIntSpeed(int oldSpeed) {
        // Maps integer speed levels 1 to 20 onto playback rates that rise steadily, with level 10
        // as normal speed 1.0.
        switch (oldSpeed) {
            case 1:
                return 0.28f;
            case 2:
                return 0.31f;
            case 3:
                return 0.36f;
            case 4:
                return 0.42f;
            case 5:
                return 0.5f;
            case 6:
                return 0.56f;
            case 7:
                return 0.63f;
            case 8:
                return 0.71f;
            case 9:
                return 0.83f;
            case 10:
                return 1.0f;
            case 11:
                return 1.11f;
            case 12:
                return 1.25f;
            case 13:
                return 1.43f;
            case 14:
                return 1.67f;
            case 15:
                return 2.0f;
            case 16:
                return 2.22f;
            case 17:
                return 2.5f;
            case 18:
                return 2.86f;
            case 19:
                return 3.33f;
            case 20:
                return 4.0f;
            // Any level outside 1 to 20, including 0 and negatives, falls back to the slowest
            // rate.
            default:
                return 0.25f;
        }
    }

    public static int getVideoWidthExt() {
        int iRetWidth =0;
        return iRetWidth;
    }

    public static int getVideoHeightExt() {
        int iRetHeight = 0;
        return iRetHeight;
    }

    public static int getBitrateExt() {
        int iRetBitrate = 0;
        return iRetBitrate;
    }

    public static int getFramerateExt() {
        return 0;
    }

    public static void setFXMode(int mode) {
    }

    public static void setArmArchitectureExtern(int archNum) {
        sArmArchitecture = archNum;
    }

    /**
     * Caches isApkDebuggable: -1 means not yet known, 1 debuggable, 0 not debuggable.
     */
    private static int isApkDebugableFlag = -1;

    /**
     * 判断是否是调试版本
     * 
     * 
     * @return
     */
    public static boolean isApkDebuggable() {
        boolean debuggable = false;

        // A cached answer returns at once, so the application info is read at most once after a
        // successful lookup.
        if (isApkDebugableFlag == 1) {
            debuggable = true;
            return debuggable;
        } else if (isApkDebugableFlag == 0) {
            debuggable = false;
            return debuggable;
        }

        try {
            ApplicationInfo appinfo = BaseApplication.Companion.getInstance()
                    .getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (debuggable) {
                isApkDebugableFlag = 1;
            } else {
                isApkDebugableFlag = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    public static boolean isPermitWaterMark(Context ct, int seed) {

        return false;
    }

    public enum GL_VERSION {
        GL_00010001, GL_00020000, GL_00030000, GL_00030001, GL_00030002
    }

    /**
     * reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower 16,
     * so 0x30001 is ES 3.1.
     */
    public static GL_VERSION getGLEsVersion(Context ct) {
        final ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo deviceConfigurationInfo = am.getDeviceConfigurationInfo();

        // Everything not matched below, including 2.0 itself and any version above 3.2, reports as
        // the 2.0 constant.
        GL_VERSION v = GL_VERSION.GL_00020000;
        if (deviceConfigurationInfo.reqGlEsVersion == 0x10001) {
            v = GL_VERSION.GL_00010001;
        } else {
        	switch (deviceConfigurationInfo.reqGlEsVersion) {
    			case 0x30000:
    				v = GL_VERSION.GL_00030000;
    				break;
    			case 0x30001:
    				v = GL_VERSION.GL_00030001;
    				break;
    			case 0x30002:
    				v = GL_VERSION.GL_00030002;
    				break;
			}
        }

        return v;
    }

    /*
     * 视频解码关键帧模式
     */
    public static enum VideoKeyFrameMode {
        mode_pre, // 前一个关键帧
        mode_next, // 后一个关键帧
        mode_closer; // 最近的关键帧
    }

    /**
     * A daemon timer, so its thread doesn't keep the process alive; stopTimerTask cancels and
     * discards it.
     */
    private Timer mTimer = new Timer(true);
    public boolean mContinueProcessing = true;
    public boolean mResultNoError = true;

    public long mVideoEditingStartTime;
    public long mVideoEditingEndTime;
    public double mVideoEditingDuration;
    private int[] mResult = { 0, 0 };
    public int ex_id = -1;
    public int mExportState = 0;
    private SeekBar mProgress = null;

    private Boolean isTrimVideoTranscode;
    private int mVideoExportType = 0;
    private String editorType = "";

    // 视频导出操作过程下控制进度条的显示文字
    private TextView mExportTitleTextView = null;

    public String outputPath = null;

    /**
     * Nulling after cancel makes repeated calls harmless; once stopped, this Tools object has no
     * timer.
     */
    public void stopTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Copies the dialog window's layout params, changes the dim level behind it (0 no dimming, 1
     * fully dark) and writes them back, since edits to the copy only take effect through
     * setAttributes.
     */
    public void setDimAmount(Dialog context, float dimAmount) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Recycles both cached bitmaps and clears the references, so later code must not draw with any
     * Bitmap it took from them before; System.gc only asks for a collection.
     */
    public static void release() {

        if (mMissingVideoThumbnailBitmap != null) {
            mMissingVideoThumbnailBitmap.recycle();
        }
        if (mVideoOverlay != null) {
            mVideoOverlay.recycle();
            mVideoOverlay = null;
        }
        mMissingVideoThumbnailBitmap = null;
        mVideoOverlay = null;
        System.gc();
    }

    public static void filterBitmap(Bitmap dst, int mCurrentID) {
    }

    /**
     * Builds an asset path for a changelog file: the English flag gives
     * "changelog/changelog_en.txt".
     */
    public static String getAssetsPath(Context context, boolean mIsEnglish) {
        if (mIsEnglish) {
            return String.format("%s%s", "changelog/changelog_en", ".txt");
        } else {
            Locale locale  = context.getResources().getConfiguration().locale;
            // Chinese locales keep the country to tell variants apart, so zh/CN gives
            // "changelog/changelog_zh_CN.txt", while French gives "changelog/changelog_fr.txt".
            if("zh".equals(locale.getLanguage())){
                return String.format("%s_%s_%s%s", "changelog/changelog", locale.getLanguage(),locale.getCountry(), ".txt");
            }else{
                return String.format("%s_%s%s", "changelog/changelog", locale.getLanguage(), ".txt");
            }
        }

    }

    /**
     * Serializable so it can travel in an Intent or Bundle; it describes one speed-change job:
     * input and output files, a temporary output, a time range, output size, a mute flag and a
     * storyboard slot.
     */
    public static class FastSlowElement implements Serializable {
        public String inputFile;
        public int startTime;
        public int endTime;
        public String outputFile;
        public String outPutFileTmp;
        public int outputWidth;
        public int outputHeight;
        public boolean outputVolueMute;
        public int storyboardPosition;

        @Override
        public String toString() {
            return "FastSlowElement{inputFile='" + inputFile + '\'' + ", startTime=" + startTime
                    + ", endTime=" + endTime + ", outputFile='" + outputFile + '\''
                    + ", outPutFileTmp='" + outPutFileTmp + '\'' + ", outputWidth=" + outputWidth
                    + ", outputHeight=" + outputHeight + ", outputVolueMute=" + outputVolueMute
                    + ", storyboardPosition=" + storyboardPosition + '}';
        }
    }

}
