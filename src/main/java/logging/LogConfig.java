package logging;

/**
 * Base of the objects that own a log category. Subclasses give their category; showLog says
 * whether that part of the app logs verbosely (MMKV's log level follows it too).
 */
public abstract class LogConfig {
    private LogCategory logCategory;
    private boolean showLog = true;

    public abstract LogCategory giveLogCategory();

    public final LogCategory getLogCategory() {
        if (logCategory == null) {
            logCategory = giveLogCategory();
        }
        return logCategory;
    }

    public final boolean getShowLog() {
        return showLog;
    }

    public final void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }
}
