package app.alvomex;

import java.io.File;

/**
 * 文字图片配置
 */
public class TextPicConfig {
    /**
     * Flag shared through a static field; starts false.
     */
    public static boolean textPicReady = false;

    public static String currentText = "";
    public static String lastText = "";

    /**
     * Ends with the platform separator, so a file name can be appended directly.
     */
    public final static String textPicDir = "textPic"+File.separator;

    /** Root folder of the app's files, the app's work folder name and whether external storage is mounted; set by AppContext at start. */
    public static String dirPath;
    public static String workDirName;
    public static boolean externalStorageMounted;
}
