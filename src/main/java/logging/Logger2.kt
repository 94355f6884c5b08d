package logging

import android.util.Log

/**
 * The app's one logger. Every call takes its arguments loosely: an optional LogCategory first,
 * then an optional tag, then the message parts, which are joined with spaces. Lines go to
 * android.util.Log while [enabled] is set.
 */
object Logger2 {
    private const val DEFAULT_TAG = "Logger2"

    @JvmField
    var enabled: Boolean = true

    @JvmField
    val instance: Logger2 = this

    @JvmField
    val logger: Logger2 = this

    @JvmField
    val loggerInstance: Logger2 = this

    @JvmField
    val LoggerInstance: Logger2 = this

    @JvmStatic
    fun log(vararg args: Any?) = write(Log.INFO, null, args)

    @JvmStatic
    fun f(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun d(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun logd(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun debug(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun logDebug(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun LD(vararg args: Any?) = write(Log.DEBUG, null, args)

    @JvmStatic
    fun i(vararg args: Any?) = write(Log.INFO, null, args)

    @JvmStatic
    fun info(vararg args: Any?) = write(Log.INFO, null, args)

    @JvmStatic
    fun LI(vararg args: Any?) = write(Log.INFO, null, args)

    @JvmStatic
    fun e(vararg args: Any?) = write(Log.ERROR, null, args)

    @JvmStatic
    fun logE(vararg args: Any?) = write(Log.ERROR, null, args)

    @JvmStatic
    fun error(vararg args: Any?) = write(Log.ERROR, null, args)

    @JvmStatic
    fun logError(vararg args: Any?) = write(Log.ERROR, null, args)

    @JvmStatic
    fun LE(vararg args: Any?) = write(Log.ERROR, null, args)

    /** Logs the message parts as an error, with the stack of [cause] when it is a Throwable. */
    @JvmStatic
    fun logWithCause(cause: Any?, vararg args: Any?) = write(Log.ERROR, cause as? Throwable, args)

    private fun write(priority: Int, cause: Throwable?, args: Array<out Any?>) {
        if (!enabled) return
        // Arrays passed as one argument (Java's new Object[]{...}) are spread into the parts.
        val parts = ArrayList<Any?>()
        for (arg in args) {
            if (arg is Array<*>) parts.addAll(arg) else parts.add(arg)
        }
        var category: LogCategory? = null
        if (parts.isNotEmpty() && parts[0] is LogCategory) {
            category = parts.removeAt(0) as LogCategory
        }
        var tag = DEFAULT_TAG
        if (parts.size >= 2 && (parts[0] == null || parts[0] is String)) {
            val given = parts.removeAt(0) as String?
            if (!given.isNullOrEmpty()) tag = given
        }
        val message = StringBuilder()
        if (category != null) message.append('[').append(category.name).append("] ")
        parts.joinTo(message, " ")
        val text = if (cause != null) message.toString() + '\n' + Log.getStackTraceString(cause) else message.toString()
        Log.println(priority, tag, text)
    }
}
