package app.toast

import android.app.Application
import android.os.Handler
import android.widget.Toast

/**
 * Wraps the handler of the toast's mTN in a [SafeToastHandler]; used on API 25.
 */
class HandlerHookToast(application: Application) : CompatToast(application) {

    /**
     * Failing to find or access mTN or its mHandler leaves the toast unhooked. Only these two
     * exceptions are swallowed.
     */
    init {
        try {
            val sService = Toast::class.java.getDeclaredField("mTN").apply {
                isAccessible = true
            }
            val tn = sService.get(this)
            tn.run {
                val mHandler = sService.type.getDeclaredField("mHandler").apply {
                    isAccessible = true
                }
                // The field is set to a SafeToastHandler built from the handler it held before.
                mHandler.set(this, SafeToastHandler(mHandler.get(this) as Handler))
            }
        } catch (e: IllegalAccessException) {
            // Leave the toast unhooked.
        } catch (e: NoSuchFieldException) {
            // Leave the toast unhooked.
        }
    }

}
