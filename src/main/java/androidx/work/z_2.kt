package androidx.work

import com.sysalor.quickart.google.firebase.FirebaseConfig
import com.sysalor.quickart.utils.AppUtils

/**
 * QuickArt's globals that the shrinker parked under this name (not a WorkManager class): the
 * remote config, the stored values, the user's id and paid state.
 */
object z_2 {
    @JvmStatic
    fun m(): FirebaseConfig = FirebaseConfig.instance

    @JvmStatic
    fun n(key: String, default: String): String = AppUtils.getString(key, default) ?: default

    @JvmStatic
    fun u(key: String, value: String) = AppUtils.putString(key, value)

    @JvmStatic
    fun s(value: Int, key: String) = AppUtils.putInt(value, key)

    @JvmStatic
    fun o(key: String): Boolean = AppUtils.isFlagSet(key)

    @JvmStatic
    fun t(key: String) = AppUtils.setFlag(key, true)

    /** The user's id, the folder of the user's uploads in a bucket. */
    @JvmStatic
    val c: String get() = AppUtils.getSessionId()

    /** Whether the user has paid, as the purchase check last found it; AI steps of a paying user run on the primary model. */
    @JvmStatic
    var f: Boolean = false
}
