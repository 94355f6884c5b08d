package app.toast

import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

/**
 * Queue all Toast messages to be displayed.
 */
class ToastQueueHandler : Handler(Looper.getMainLooper()), ToastProvider {

    // Whether the queue is being processed.
    @Volatile
    var scheduled = false

    /**
     * Must be set through setToastView before a GENERATE or DISPOSE message is handled, otherwise
     * !! throws.
     */
    var toast: Toast? = null

    /**
     * Holds at most three texts. The head is the text on screen, and it stays queued until CANCEL
     * polls it.
     */
    @Volatile
    var textQueue: Queue<CharSequence> = ArrayBlockingQueue(3)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            GENERATE -> {
                // Only peeked here. The text is removed on CANCEL, after its display time.
                val text = textQueue.peek()
                when {
                    text != null -> {
                        toast!!.apply {
                            setText(text)
                            show()
                        }
                        // Toast's duration : LENGTH_SHORT 2s, LENGTH_LONG 3.5s; texts over 20 chars count as long.
                        // Plus an extra 200ms.
                        sendEmptyMessageDelayed(CANCEL, (if (text.length > 20) 3500L else 2000L) + 200L)
                    }
                    else -> scheduled = false
                }
            }
            CANCEL -> {
                // Drops the text that was just shown.
                textQueue.poll()
                when {
                    textQueue.isNotEmpty() -> {
                        // Still has queue message waiting.
                        sendEmptyMessage(GENERATE)
                    }
                    else -> scheduled = false
                }
            }
            // Already posted GENERATE or CANCEL messages still run. They find an empty queue and
            // leave scheduled false.
            DISPOSE -> {
                // Cancel queue message and dispose toast.
                scheduled = false
                textQueue.clear()
                toast!!.cancel()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The duplicate check uses equals, so a String with the same content is not queued twice.
     */
    override fun showText(text: CharSequence) {
        // Same message isn't queued again while it is still in the queue.
        if (!(textQueue.isNotEmpty() && textQueue.contains(text))) {
            // Use immediate policy, drop the oldest waiting message if the queue slots are full.
            if (!textQueue.offer(text)) {
                // With [a, b, c] full and a on screen, offering d drops b and gives [a, c, d].
                textQueue.remove(textQueue.elementAt(1))
                textQueue.offer(text)
            }
        }

        // Only the first call after the queue goes idle posts GENERATE, 200 ms later. Later calls
        // only enqueue.
        if (!scheduled) {
            scheduled = true
            sendEmptyMessageDelayed(GENERATE, 200)
        }
    }

    /**
     * The branch order matters. API 30+ and API 25 are matched before the API 29 check. The else
     * branch covers API 24 and below and 26 to 28.
     */
    override fun createToast(application: Application): Toast = when {
        Build.VERSION.SDK_INT >= 30 -> ToastApplication(application)
        Build.VERSION.SDK_INT == 25 -> {
            HandlerHookToast(application)
        }
        Build.VERSION.SDK_INT >= 29 -> CompatToast(application)
        else -> {
            val notificationEnabled = when {
                // API 24+ asks NotificationManager directly. Older versions read the
                // post-notification op through AppOpsManager reflection.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    application.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()
                }
                else -> {
                    val appOpsManager = application.getSystemService("appops") as AppOpsManager
                    try {
                        // AppOpsManager.checkOpNoThrow(int op, int uid, String packageName);
                        val clazz = appOpsManager.javaClass
                        val method = clazz.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                        val opPostNotificationValue = clazz.getDeclaredField("OP_POST_NOTIFICATION")
                        // can throwable IllegalAccessException
                        val value = opPostNotificationValue.get(Int::class.java) as Int
                        // can throwable java.lang.reflect.InvocationTargetException
                        val op = method.invoke(appOpsManager, value, application.applicationInfo.uid, application.packageName) as Int
                        op == AppOpsManager.MODE_ALLOWED
                    } catch (e: NoSuchMethodException) {
                        true
                    } catch (e: NoSuchFieldException) {
                        true
                    } catch (e: InvocationTargetException) {
                        true
                    } catch (e: IllegalAccessException) {
                        true
                    } catch (e: RuntimeException) {
                        true
                    }
                }
            }
            when {
                // The manufacturer is lowercased with the default locale before it is compared to
                // "xiaomi".
                notificationEnabled || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi" -> CompatToast(application)
                else -> ToastApplication(application)
            }
        }
    }

    override fun setToastView(toast: Toast) {
        this.toast = toast
    }

    companion object {
        // Show the next queued text.
        private const val GENERATE = 1

        // The shown text is done; move on to the next one.
        private const val CANCEL = 2

        // Dispose all Toast.
        private const val DISPOSE = 3
    }

}
