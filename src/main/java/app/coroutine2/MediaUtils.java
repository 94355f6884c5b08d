/*
 * Static helpers for the media editor. buildMediaInfo probes a file path as video or image and
 * fills a MediaClip. parseTemplateConfig turns template JSON into an FxConfig with its music and
 * slot entries. The rest split extensions off paths, check content URIs and HTTP method names, and
 * bridge Kotlin KClass and Result types. The methods keep no shared state, and each result depends
 * only on its arguments and the calls it makes.
 */
package app.coroutine2;

import android.text.TextUtils;

import app.editor.clip.MediaSourceDetail;
import app.editor.media.MediaClip;
import app.effect2.FxConfig;
import app.effect2.MusicConfig;
import app.effect2.SlotConfig;
import app.util.FileUtils;
import app.util.ImageInfoUtils;
import app.util.MediaFileTypesKt;
import video.VideoInfoFactory;

import fx.MediaType;

import kotlin.Result;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaUtils {

    /**
     * Creates a MediaClip from the given file path.
     */
    public static final MediaClip buildMediaInfo(String path) {
        // Every MediaClip parameter has a default, so the no-argument constructor applies them all.
        MediaClip mediaClip = new MediaClip();
        // A null path is stored as an empty string, while the file-size and type checks below
        // still receive the argument as given.
        mediaClip.path = path != null ? path : "";
        mediaClip.fileSize = FileUtils.getFileLength(path);
        // 判断是否为支持的图片/视频
        if (!MediaFileTypesKt.isMediaFile(path)) {
            // Unsupported files return errCode 2 with only path and fileSize filled in; mediaType,
            // dimensions and duration keep the constructor defaults.
            mediaClip.errCode = 2;
            return mediaClip;
        }
        if (MediaFileTypesKt.isVideoFile(path)) {
            // Video clips get mediaType 0 and image clips mediaType 1, alongside the matching
            // MediaType value.
            mediaClip.mediaType = 0;
            mediaClip.mediaClipType = MediaType.Video;
            MediaSourceDetail mediaSourceDetail = VideoInfoFactory.create(mediaClip.path);
            // 宽*高超过 4096*3112 像素时视为错误
            if (mediaSourceDetail.getWidth() * mediaSourceDetail.getHeight()
                    > 12746752) {
                // Errors use errCode 1. For example, 3840x2160 is 8,294,400 pixels and passes,
                // while 4096x4096 is 16,777,216 and is rejected. release() is called on this early
                // return as on the normal path.
                mediaClip.errCode = 1;
                mediaSourceDetail.release();
                return mediaClip;
            }
            // 旋转90、270度时交换宽高
            if (mediaSourceDetail.getRotation() % 180 == 0) {
                // video_w and video_h hold the display size. A 1920x1080 stream rotated by 90
                // gives video_w 1080 and video_h 1920, while the _real fields below keep the
                // encoded 1920x1080.
                mediaClip.video_w = mediaSourceDetail.getWidth();
                mediaClip.video_h = mediaSourceDetail.getHeight();
            } else {
                mediaClip.video_h = mediaSourceDetail.getWidth();
                mediaClip.video_w = mediaSourceDetail.getHeight();
            }
            mediaClip.video_w_real = mediaSourceDetail.getWidth();
            mediaClip.video_h_real = mediaSourceDetail.getHeight();
            mediaClip.video_rotate = mediaSourceDetail.getRotation();
            // 时长未缓存时从 native 读取
            // The duration is read through nativePtr, so this has to come before release().
            mediaClip.duration = mediaSourceDetail.nativeDurationMs(mediaSourceDetail.nativePtr);
            mediaSourceDetail.release();
        } else {
            mediaClip.mediaType = 1;
            mediaClip.mediaClipType = MediaType.Image;
            // Images get a fixed 2000 ms duration and zero start and end times.
            mediaClip.duration = 2000L;
            // 图片素材默认读取文件宽高，而视频素材默认读取编码宽高（可能要矫正）
            int[] imgInfo = ImageInfoUtils.getImageInfo(mediaClip.path);
            // The array from getImageInfo is read as width, height and rotation at indexes 0 to 2.
            mediaClip.video_w_real = imgInfo[0];
            mediaClip.video_h_real = imgInfo[1];
            mediaClip.video_rotate = imgInfo[2];
            mediaClip.startTime = 0L;
            mediaClip.endTime = 0L;
        }
        return mediaClip;
    }


    /**
     * Any failure inside the try is printed and turned into a null result, so callers must handle
     * null. That includes a missing required key such as path, duration or compositeWidth, or a
     * music object without musicType, path or playMode. A null jsonStr or localFolderPath throws
     * before the try and is not caught.
     */
    public static final FxConfig parseTemplateConfig(String jsonStr, int id, String localFolderPath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localFolderPath, "localFolderPath");
        try {
            JSONObject configJson = new JSONObject(jsonStr);
            MusicConfig musicConfig = null;
            if (configJson.has("music")) {
                JSONObject musicJson = configJson.getJSONObject("music");
                int musicType = musicJson.getInt("musicType");
                String musicPath = musicJson.getString("path");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(musicPath, "musicJson.getString(\"path\")");
                int playMode = (musicJson.getInt("playMode"));
                musicConfig = new MusicConfig(musicType, musicPath, playMode);
            }
            String configPath = configJson.getString("path");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(configPath, "configJson.getString(\"path\")");
            int supportedSize = configJson.getInt("supportedSize");
            int fxType = configJson.getInt("fxType");
            int duration = configJson.getInt("duration");
            int compositeWidth = configJson.getInt("compositeWidth");
            int compositeHeight = configJson.getInt("compositeHeight");
            FxConfig fxConfig = new FxConfig(id, configPath, supportedSize, fxType, duration, compositeWidth, compositeHeight, musicConfig, 0, null, 768);
            // name holds the local folder path passed in, not a value from the JSON.
            fxConfig.name = localFolderPath;
            if (configJson.has("slotList")) {
                Object slotListValue = configJson.get("slotList");
                // A slotList that is not a JSON array is ignored, leaving slotList as FxConfig
                // built it.
                JSONArray slotArray = slotListValue instanceof JSONArray ? (JSONArray) slotListValue : null;
                if (slotArray != null) {
                    int length = slotArray.length();
                    for (int i2 = 0; i2 < length; i2++) {
                        Object slotValue = slotArray.get(i2);
                        JSONObject slotJson = slotValue instanceof JSONObject ? (JSONObject) slotValue : null;
                        if (slotJson == null) {
                            // A non-object element stops the loop: earlier slots are kept and
                            // every later element is skipped, valid or not.
                            break;
                        }
                        int endTime = slotJson.getInt("endTime");
                        // Only endTime is clamped to the template duration. With duration 5000, an
                        // endTime of 6000 becomes 5000, while startTime is taken as is.
                        if (endTime > fxConfig.duration) {
                            endTime = fxConfig.duration;
                        }
                        int startTime = slotJson.getInt("startTime");
                        int slotNum = slotJson.getInt("slotNum");
                        float ratio = (float) slotJson.getDouble("ratio");
                        SlotConfig slotConfig = new SlotConfig(startTime, endTime, slotNum, ratio, null, 16);
                        if (slotJson.has("mediaSource")) {
                            slotConfig.mediaSource = slotJson.getString("mediaSource");
                        }
                        fxConfig.slotList.add(slotConfig);
                    }
                }
            }
            if (configJson.has("userSlotNum")) {
                // An explicit userSlotNum replaces the count. Otherwise each slot with a null or
                // empty mediaSource adds one, so three slots with one preset source add two.
                fxConfig.userClipsNum = configJson.getInt("userSlotNum");
            } else {
                // slot中素材为空时，则用户素材数量加1
                for (SlotConfig slotConfig : fxConfig.slotList) {
                    if (TextUtils.isEmpty(slotConfig.mediaSource)) {
                        fxConfig.userClipsNum++;
                    }
                }
            }
            return fxConfig;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the index of the last '.' (char 46) when it comes after the last '/' (char 47), else
     * -1. "a/b.mp4" gives 3. "dir.v1/file" gives -1 because the slash at 6 follows the dot at 3. A
     * name with no dot, null or empty also gives -1.
     */
    public static int findExtensionIndex(String str) {
        boolean isEmpty = TextUtils.isEmpty(str);
        int result = -1;
        if (!isEmpty) {
            int lastIndexOf = str.lastIndexOf(46);
            if (str.lastIndexOf(47) >= lastIndexOf) {
                lastIndexOf = -1;
            }
            if (lastIndexOf > -1 && lastIndexOf < str.length()) {
                result = lastIndexOf;
            }
        }
        return result;
    }

    /**
     * 获取带点的扩展名
     */
    public static String getExtensionWithDot(String str) {
        int findExtensionIndex = findExtensionIndex(str);
        // "clip.mp4" gives ".mp4"; a path with no extension gives an empty string, never null.
        return findExtensionIndex >= 0 ? str.substring(findExtensionIndex) : "";
    }

    public static String getExtension(String str) {
        String extensionWithDot = MediaUtils.getExtensionWithDot(str);
        // Strips the dot: ".mp4" becomes "mp4", and a trailing dot as in "clip." gives an empty
        // string.
        return extensionWithDot.isEmpty() ? extensionWithDot : extensionWithDot.substring(1);
    }

    public static final <T> Class<T> toJavaClass(kotlin.reflect.KClass<T> kClass) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The KClass is cast to ClassBasedDeclarationContainer to reach its Java class. Primitive
        // classes are then swapped for their wrappers, so int maps to Integer and void to Void.
        // Non-primitive classes return unchanged.
        Class<T> javaClass = (Class<T>) ((kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        switch (name) {
            case "int":
                return (Class<T>)Integer.class;
            case "byte":
                return (Class<T>)Byte.class;
            case "char":
                return (Class<T>)Character.class;
            case "long":
                return (Class<T>)Long.class;
            case "void":
                return (Class<T>)Void.class;
            case "float":
                return (Class<T>)Float.class;
            case "double":
                return (Class<T>)Double.class;
            case "short":
                return (Class<T>)Short.class;
            case "boolean":
                return (Class<T>)Boolean.class;
        }
        return javaClass;
    }

    /**
     * 是否为 content:// 路径
     *
     * @param path 文件路径
     * @return 是否为 content URI
     */
    public static boolean isContentUri(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }

    public static final void throwIfFailure(Object obj) {
        // Only a Result.Failure is rethrown, as its stored exception unwrapped; any other value returns normally.
        if (obj instanceof Result.Failure) {
            throw MediaUtils.<RuntimeException>sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    public static boolean allowsBody(String str) {
        // The check is case-sensitive: every method except exactly GET and HEAD is allowed a body,
        // so "get" returns true. A null name throws NullPointerException.
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }

    public static boolean requiresBody(String str) {
        // Only these five exact upper-case names require a body; DELETE and OPTIONS, for instance,
        // return false.
        return str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("REPORT");
    }

    public static final Object failure(Throwable th) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "exception");
        // The returned Result.Failure is what throwIfFailure detects and rethrows.
        return new Result.Failure(th);
    }

    // Rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original Throwable unchanged,
        // checked or not, and never returns. The throw in throwIfFailure is therefore never
        // reached.
        throw (T) thrown;
    }
}
