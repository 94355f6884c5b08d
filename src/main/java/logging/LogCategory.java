package logging;

/**
 * The categories a log line is filed under. Each LogConfig names its own category.
 */
public enum LogCategory {
    LC_STORE_DATA,
    LC_TOOL_SCREEN,
    LC_TOOL_DEVICE,
    LC_TOOL_STRING,
    LC_TOOL_ZIP
}
