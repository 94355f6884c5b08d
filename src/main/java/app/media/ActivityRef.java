/*
 * Holds no state; the constructor only builds a weak reference to the given activity and keeps no
 * field for it.
 */
package app.media;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityRef {
    public ActivityRef(Activity activity) {
        new WeakReference<>(activity);
    }
}
