/*
 * Fans each log call out to every registered LogListener, and the static block registers one
 * listener that forwards to Android's Log. log drops a call when its level is below minLevel or
 * when no listener is registered. Otherwise it joins its arguments into one message and passes it,
 * with any Throwable among them, to each listener.
 */
package app.camera;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Logger2 {

    public interface LogListener {
        /**
         * Called when a log message is passed to the logger.
         * @param level 日志等级
         * @param tag tag字符串
         * @param message 信息字符串
         * @param throwable 如果是异常报错, 此字段包含详细内容
         */
        void onLog(int level, @NonNull String tag, @NonNull String message,
                   @Nullable Throwable throwable);
    }

    public static LogListener androidListener;
    public static Set<LogListener> listeners;
    /**
     * Calls with a level below this are dropped. At 3, only level 3 and above pass, and the
     * Android listener writes level 3 with Log.e.
     */
    public static int minLevel = 3; // 默认只显示error日志

    static {
        listeners = new CopyOnWriteArraySet<LogListener>();
        androidListener = new LogListener() {
            @Override
            public void onLog(int level, @NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                // Levels 0 to 3 map to verbose, info, warn and error. Any other level is ignored
                // by this listener.
                switch (level) {
                    case 0:
                        Log.v(tag, message, throwable);
                        break;
                    case 1:
                        Log.i(tag, message, throwable);
                        break;
                    case 2:
                        Log.w(tag, message, throwable);
                        break;
                    case 3:
                        Log.e(tag, message, throwable);
                        break;
                }
            }
        };
        listeners.add(androidListener);
    }

    public String tag; // Tag

    public Logger2(@NonNull String tag) {
        this.tag = tag;
    }

    public final String log(int level, @NonNull Object... args) {
        // 低于最低等级时, 不要执行转换到字符串的逻辑, 会消耗时间
        if (minLevel > level) return null;
        if (listeners.size() <= 0)
            return null; // 如果没有监听器, 也不要浪费时间转换
        StringBuilder sb = new StringBuilder();
        // If several arguments are Throwables, the last one wins, and each is still appended to
        // the text. For example, log(3, "open failed", ex) produces "open failed" followed by ex's
        // string form, and passes ex as the throwable.
        Throwable e = null; // 最后一个Throwable参数作为异常
        for (Object arg : args) {
            if (arg instanceof Throwable) e = (Throwable) arg;
            sb.append(String.valueOf(arg)).append(" ");
        }

        String message = sb.toString().trim();
        for (LogListener listener : listeners)
            listener.onLog(level, tag, message, e);
        return message;
    }
}
