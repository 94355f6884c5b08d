/*
 * Gathers the app's file helpers behind one instance. It builds directory paths under the app's
 * external files area, reads text from private or given files, and copies the bundled watermark
 * asset out once. It also maps file names by extension to MIME wildcards, deletes files either
 * through the content resolver or directly, and writes bitmaps as PNG. Most path getters go
 * through generateDirs, which appends a trailing separator, while getHeifTempDir returns its path
 * without one. No mutable state is shared between methods; the private constructor leaves INSTANCE
 * as the way to reach them.
 */
package com.obsavel.framework.common.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obsavel.framework.core.base.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * 统一管理和应用相关的文件路径
 */
public final class FileManagerUtil {

    /**
     * MIME wildcards returned by getFileType; TYPE_OTHER matches any type.
     */
    public static final String TYPE_VIDEO = "video/*";
    public static final String TYPE_AUDIO = "audio/*";
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_OTHER = "*/*";

    /**
     * Subdirectory names passed to getExternalFilesDir, which creates each one on first request
     * under the app's external files directory.
     */
    private static final String templates = "template";
    private static final String heifTemp = "heif_temp";

    private static final String webPTemp = "webp_temp";

    private static final String PATH_FACES = "faces";
    private static final String PATH_FACES_TEMP = "faces_temp";

    private static final String PATH_CUTOUT_TEMP = "cutout_temp";
    private static final String PATH_CARTOON_TEMP = "cartoon_temp";
    private static final String PATH_FACES_CACHE = "faces_cache";

    public static final FileManagerUtil INSTANCE = new FileManagerUtil();
    private FileManagerUtil() {}

    /**
     * 获取模板文件路径
     */
    public String getTemplatesFilePath() {
        return generateDirs(templates);
    }

    /**
     * Resolves the named subdirectory and appends a separator, so callers can concatenate a file
     * name directly onto the result.
     */
    private String generateDirs(String templates) {
        File file = BaseApplication.Companion.getInstance().getExternalFilesDir(templates);
        return (file != null ? file.getPath() : null)
                + File.separator;
    }

    /**
     * 获取heif图片的临时文件目录
     *
     * @return path
     */
    public String getHeifTempDir() {
        // Unlike generateDirs this adds no trailing separator, so HeifUtils inserts File.separator
        // itself; the result is null when external storage is unavailable.
        File file = BaseApplication.Companion.getInstance().getExternalFilesDir(heifTemp);
        return file != null ? file.getPath() : null;
    }

    /**
     * 判断目录是否存在，如果不存在，创建文件夹
     *
     * @param dirFilePath 创建目录
     */
    public void isFileExists(String dirFilePath) {
        // Despite its name it returns nothing and only makes sure the directory exists; mkdirs
        // also creates missing parents, and its boolean result is not checked.
        File dirFile = new File(dirFilePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * 读取文件中的文本信息
     *
     * @param context 上下文
     * @param name    文件名称
     * @return 文件中文本
     */
    public String read(Context context, String name) {
        // Opens a file in the app's private internal storage by name. A missing file or any other
        // exception is printed and yields an empty string, while a read error inside readInStream
        // yields null.
        try {
            FileInputStream in = context.openFileInput(name);
            return readInStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 输入流转为文本
     *
     * @param inStream 输入流
     * @return 文本
     */
    private String readInStream(FileInputStream inStream) {
        // Copies the stream into memory in 512-byte chunks and decodes the bytes with the platform
        // default charset via toString; the finally block closes the input again whether or not
        // reading succeeded.
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            outStream.close();
            inStream.close();
            return outStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
        }
        return null;
    }

    /**
     * Returns an empty string for a null file or any IOException, including a missing file; the
     * inner finally closes the stream once conversion ends.
     */
    public String readJsonFromFile(File file) {
        if (null == file) {
            return "";
        }
        try {
            FileInputStream fButter = new FileInputStream(file);
            try {
                String strTxt = convertStreamToString(fButter);
                return strTxt;
            } finally {
                fButter.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 输入流转为字符串
     *
     * @param is 输入流
     * @return 字符串
     * @throws IOException
     */
    public String convertStreamToString(InputStream is) throws IOException {
        // The reader uses the platform default charset. readLine strips line terminators and
        // nothing is put back between lines, so content "a\nb" comes back as "ab"; closing the
        // reader also closes the given stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Points at the Pictures subdirectory of the app's external files area, with a trailing
     * separator.
     */
    private String getWaterMarkDir() {
        File file = BaseApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (file != null ? file.getPath() : null) + File.separator;
    }

    /**
     * Returns the watermark path in that directory, copying the watermark.png asset there only
     * when no regular file of that name exists yet, so later calls skip the copy.
     */
    public String copyWatermark(Context context) {
        File watermarkPath = new File(getWaterMarkDir() + "watermark.png");
        if (watermarkPath.isFile()) {
            return getWaterMarkDir() + "watermark.png";
        }
        InputStream myInput = null;
        OutputStream myOutput = null;
        File outFileName = new File(getWaterMarkDir(), "watermark.png");
        try {
            myInput = context.getAssets().open("watermark.png");
            myOutput = new FileOutputStream(outFileName);
            // Copies the asset in 1024-byte chunks until read reports end of stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();
            return getWaterMarkDir() + "watermark.png";
        } catch (IOException e1) {
            // The IOException leaves as an unchecked throw, so callers need not declare it but
            // still receive the original exception; the finally block closes both streams first.
            throw sneakyThrow(e1);
        } finally {
            closeQuietly(myInput);
            closeQuietly(myOutput);
        }

    }

    // Rethrows the exception unchanged without declaring it on the caller
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), because the
        // method always throws and never returns.
        throw (T) throwable;
    }

    /**
     * Null is ignored, and a close failure is printed rather than thrown, so cleanup in finally
     * blocks cannot replace an earlier result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是音频类型的文件
     */
    public boolean isMusicType(String fileName) {
        // Null and empty names are rejected before the extension is taken.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String extensionName = FileUtil.getExtensionName(fileName.toLowerCase(Locale.getDefault()));
        // Accepts sixteen audio extensions; 3gp is also accepted by isVideoType in this class, so
        // a .3gp name passes both checks.
        return StringsKt.equals(extensionName, "mp3", true) || StringsKt.equals(extensionName, "aac", true)
                || StringsKt.equals(extensionName, "3ga", true) || StringsKt.equals(extensionName, "m4a", true)
                || StringsKt.equals(extensionName, "3gp", true) || StringsKt.equals(extensionName, "wav", true)
                || StringsKt.equals(extensionName, "ape", true) || StringsKt.equals(extensionName, "flac", true)
                || StringsKt.equals(extensionName, "ogg", true) || StringsKt.equals(extensionName, "vqf", true)
                || StringsKt.equals(extensionName, "mod", true) || StringsKt.equals(extensionName, "aiff", true)
                || StringsKt.equals(extensionName, "au", true) || StringsKt.equals(extensionName, "wma", true)
                || StringsKt.equals(extensionName, "ac3", true) || StringsKt.equals(extensionName, "amr", true);

    }

    /**
     * 判断是否是视频类型的文件
     */
    public boolean isVideoType(String fileName) {
        // Only mp4 and 3gp count as video.
        if (fileName == null || fileName == "") {
            return false;
        }
        String extensionName = FileUtil.getExtensionName(fileName.toLowerCase(Locale.getDefault()));
        return StringsKt.equals(extensionName, "3gp", true)
                || StringsKt.equals(extensionName, "mp4", true);
    }


    /**
     * 判断是否是图片类型的文件
     */
    public boolean isPictureType(String fileName) {
        // isBlank also rejects names made only of whitespace, which the isEmpty check in
        // isMusicType lets through.
        if (fileName == null || StringsKt.isBlank(fileName)) {
            return false;
        }
        String extensionName = FileUtil.getExtensionName(fileName.toLowerCase(Locale.getDefault()));
        // Seven image extensions, including both heif and heic.
        return StringsKt.equals(extensionName, "jpg", true) || StringsKt.equals(extensionName, "jpeg", true)
                || StringsKt.equals(extensionName, "png", true) || StringsKt.equals(extensionName, "bmp", true)
                || StringsKt.equals(extensionName, "heif", true) || StringsKt.equals(extensionName, "heic", true)
                || StringsKt.equals(extensionName, "gif", true);
    }

    /**
     * Returns a category code from the checks in Tools, tried in the order video, music, picture;
     * the first match wins, and 3 means none matched.
     */
    public int getFileTypeFromName(String fileName) {
        return Tools.isVideoType(fileName) ? 0 : Tools.isMusicType(fileName) ? 1 : Tools.isPictrueType(fileName) ? 2 : 3;
    }

    public String getFileType(String filePath) {
        int categoryType = Tools.getFileTypeFromName(filePath);
        String fileType = "*/*";
        switch (categoryType) {
            case 0:
                fileType = TYPE_VIDEO;
                break;
            case 1:
                fileType = TYPE_AUDIO;
                break;
            case 2:
                fileType = TYPE_IMAGE;
                break;
            case 3:
                fileType = TYPE_OTHER;
                break;
            default:
                fileType = TYPE_VIDEO;
                break;
        }
        return fileType;
    }

    /**
     * 根据ScopeUtil的判断使用MediaStore api或传统File api删除
     *
     * @param file 需要删除的文件
     * @return 文件删除结果
     */
    public boolean delete(File file) {
        // A file that is already gone counts as deleted.
        if (!file.exists()) {
            return true;
        }
        // ScopeUtil picks the route: the content resolver with a content URI, or File.delete
        // otherwise.
        if (ScopeUtil.isUseMediaAPI(file)) {
            int result = -1;
            try {
                Uri uri = FileConversionUtil.getContentUri(BaseApplication.Companion.getInstance(), file);
                // When no content URI is found the method returns true without removing the file.
                if (uri == null) {
                    return true;
                }
                result = BaseApplication.Companion.getInstance().getContentResolver().delete(uri, null, null);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Only a positive row count counts as success. A SecurityException, which
            // leaves result at -1, or a delete of no rows yields false.
            return result > 0;
        } else {
            return file.delete();
        }
    }

    /**
     * 把本地文件转换成Uri
     */
    @SuppressLint("Range")
    private Uri getImageContentUri(Context context, File imageFile) {
        if (imageFile == null || TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            return null;
        }
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID
                }, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            String authority = PackageUtils.INSTANCE.getPackageName()
                    + ".fileprovider";
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, so this step can end the method with an exception.
            uri = FileProvider.getUriForFile(context, authority, imageFile);
        }
        if (uri == null) {
            if (!imageFile.exists()) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * 把本地文件转换成Uri
     */
    @SuppressLint("Range")
    private Uri getVideoContentUri(Context context, File videoFile) {
        if (videoFile == null || TextUtils.isEmpty(videoFile.getAbsolutePath())) {
            return null;
        }
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Video.VideoColumns._ID
                }, MediaStore.Video.VideoColumns.DATA + "=?",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            String authority = PackageUtils.INSTANCE.getPackageName()
                    + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, videoFile);
        }
        if (uri == null) {
            if (!videoFile.exists()) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * 把位图文件保存到SD卡压缩成png
     */
    public boolean saveBitmapToSdCardPNG(Bitmap bitmap, String filePath, int quality) {
        // Returns false for a null path or bitmap, for any exception such as an unwritable path,
        // or when compress reports failure. FileOutputStream replaces any existing file at the
        // path, and Android ignores quality for the lossless PNG format.
        boolean isSaveSuccess = false;
        if (filePath == null || bitmap == null) {
            return isSaveSuccess;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            isSaveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG,
                    quality, fos);
            fos.close();
            return isSaveSuccess;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return isSaveSuccess;
    }

    /**
     * true selects the cutout temp directory and false the cartoon one; both paths end with a
     * separator.
     */
    public String getImageCompressTempPath(boolean isCutout) {
        return generateDirs(isCutout ? PATH_CUTOUT_TEMP : PATH_CARTOON_TEMP);
    }

    public String getAIChangeFacesPath() {
        return generateDirs(PATH_FACES);
    }

    public String getAIChangeFacesTempPath() {
        return generateDirs(PATH_FACES_TEMP);
    }

    public String getAIChangeFacesCachePath() {
        return generateDirs(PATH_FACES_CACHE);
    }

    /**
     * Uses the Downloads subdirectory of the app's external files area, with a trailing separator
     * like generateDirs.
     */
    public String getNetTemplateDownloadDir() {
        File file = BaseApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (file != null ? file.getPath() : null) + File.separator;
    }
}
