/*
 * Builds Android Handlers on a given Looper, either plain or asynchronous, so that their messages
 * are not held back by synchronization barriers. On API 28 and above it reaches
 * Handler.createAsync through reflection. Below that it looks up the three-argument constructor
 * (Looper, Callback, boolean), and it falls back to a plain Handler if that constructor is absent.
 * The object initializer builds one async main-looper handler for a HandlerWrapper and discards
 * both the result and any error.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Wrap an async handler on the main looper; any failure is ignored
        runCatching {
            HandlerWrapper(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(
        looper: Looper,
        async: Boolean,
    ): Handler {
        return when {
            async -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // createAsync is static, so invoke takes null as its receiver.
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
                } else {
                    // Use the hidden async constructor; fall back to a plain handler if it is missing
                    val constructor: Constructor<Handler> = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    } catch (e: NoSuchMethodException) {
                        // This return leaves createHandler itself, so the caller gets a non-async
                        // handler rather than an exception.
                        return Handler(looper)
                    }
                    // Passes a null callback and true as the async flag.
                    constructor.newInstance(looper, null, true)
                }
            }
            else -> Handler(looper)
        }
    }
}
