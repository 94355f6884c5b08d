/*
 * Static file helpers: measuring sizes, reading a whole text file, deleting recursively through
 * SafeFileDelete, handling extensions, existence checks and a cached total-RAM figure.
 * getFileLength reports status codes and uses getSize, which walks directories recursively.
 * deleteRecursively removes the children first and then the directory itself. Most helpers return
 * null, false or a negative code instead of throwing.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import android.app.ActivityManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 文件工具，提供统一的常用文件操作方法
 */
@SuppressWarnings({"unchecked", "unused"})
public class FileUtils {

    // Returns -3 for a null path and -1 when the path does not exist; otherwise it returns
    // getSize, which for a directory is the total of its files. -2 remains only if getSize throws.
    public static long getFileLength(String file) {
        long result = -2;
        if (file != null) {
            try {
                File f = new File(file);
                if (f.exists()) {
                    result = getSize(f);
                } else {
                    result = -1;
                }
            } catch (Exception e) {
            }
        } else {
            result = -3;
        }
        return result;
    }

    // Zero means not yet measured; only a positive value is returned early, so a failed reading of
    // 0 is measured again on the next call.
    public static double cachedTotalMemory;
    // Converts the total memory from bytes to megabytes, rounded half-up to two decimals:
    // 2,000,000,000 / 1,048,576 = 1907.3486 gives 1907.35. If ActivityManager fails, the byte
    // count stays 0 and the result is 0.
    public static double getTotalMemoryMb(Context context) {
        if(cachedTotalMemory > 0){
            return cachedTotalMemory;
        }
        long totalMemory = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            totalMemory = mi.totalMem;
        } catch (Exception e2) {
        }
        try {
            return cachedTotalMemory = new BigDecimal(
                    ((double) totalMemory) * 1.0D / 1048576.0D).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e3) {
            e3.printStackTrace();
            return 0;
        }
    }


    /**
     * Read text content from the file.
     * @param fileName file absolute path
     * @return fileContent
     */
    public static String readTextFile(String fileName){
        // Returns null for a null or missing path and for any read or decode error.
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if(!file.exists()){
            return null;
        }
        String fileContent;
        InputStream in = null;
        try{
            in = app.coroutines.CoroutineUtils.openInputStream2(fileName);
            // The whole file is copied into memory in 1024-byte chunks and then decoded once as
            // UTF-8, so a multi-byte character split across two chunks still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while( (len = in.read(buffer)) != -1 ){
                out.write(buffer,0,len);
            }
            out.close();
            in.close();
            byte[] content = out.toByteArray();
            fileContent = new String(content, "UTF-8");
            in.close();
        }catch (Exception e){
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return fileContent;
    }

    /**
     * Delete the specified path recursively.
     * @param file The path to delete.
     * @return
     *     true  -- delete success.
     *     false -- fail to delete.
     */
    public static boolean deleteRecursively(File file) {
        // A plain file is deleted directly; a path that is neither a file nor a directory, such as
        // a missing one, gives false.
        if(file == null){
           return false;
        }
        if (file.isFile()){
            // delete as file.
            return app.media.bitmap.SafeFileDelete.deleteFile(file);
        }
        if(! file.isDirectory()){
            return false;
        }
        // A null listing is treated like an empty directory, and the directory itself is deleted.
        File[] files = file.listFiles();
        if(files == null || files.length == 0){
            return app.media.bitmap.SafeFileDelete.deleteFile(file);
        }
        // The children's results are not checked; the return value comes only from deleting the
        // directory itself afterwards.
        for (int i = 0; i < files.length; ++i) {
            deleteRecursively(files[i]);
        }
        return app.media.bitmap.SafeFileDelete.deleteFile(file);
    }

    /**
     * 获取文件扩展名(不带“.”)，如：png，gif，jpg
     */
    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot with its case kept: "a.tar.gz" gives "gz" and
        // "photo.JPG" gives "JPG". "name" and "name." have no usable dot, so the whole input is
        // returned.
        String ext = fileName;
        if (ext != null && ext.length() > 0) {
            int i = ext.lastIndexOf('.');
            if (i > -1 && i < ext.length() - 1) {
                ext = ext.substring(i + 1);
            }
        }
        return ext;
    }

    /**
     * 删除文件扩展名后的文件名
     */
    public static String removeExtension(String fileName){
        // Cuts at the last dot: "a.tar.gz" gives "a.tar", "name." gives "name", ".hidden" gives an
        // empty string, and a name without a dot is returned unchanged.
        String name = fileName;
        if(name!=null && name.length()>0){
            int i = name.lastIndexOf('.');
            if(i > -1 && i <name.length()){
                name = name.substring(0,i);
            }
        }
        return name;
    }

    /**
     * 获取一个目录下所有文件的总大小
     */
    public static long getSize(File folder) {
        // A file gives its own length. For a directory the sizes of all files are added, nested
        // ones included, and an unreadable listing counts as 0.
        long size = 0;
        if (folder.isFile()) {
            return folder.length();
        }
        File[] fileList = folder.listFiles();
        if(fileList==null){
        	return 0;
        }
        for (int i = 0; i < fileList.length; i++) {
            // 如果下面还有文件
            if (fileList[i].isDirectory()) {
                size = size + getSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath){
        // A null or empty path gives false without touching the file system.
        boolean result = false;
        if(filePath!=null && !filePath.equals("")){
            File file = new File(filePath);
            result = file.exists();
        }
        return result;
    }

    /**
     * 判断是否是文件
     */
    public static boolean isRegularFile(String filePath){
        // Directories and missing paths both give false.
        boolean result = false;
        if(filePath!=null && !filePath.equals("")){
            File file = new File(filePath);
            result = file.isFile();
        }
        return result;
    }
}
