/*
 * Receives callbacks from native code through a static method that reaches the instance only
 * through a WeakReference. When the instance is still alive, it logs the three integer arguments
 * under the AVSync tag.
 */
package hl.productor.aveditor.oldtimeline;

import android.util.Log;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

public class AVSyncFlinger {
    @Override
    public void finalize() {
        Log.d("AVSync",this + "finalize");
        throw null;
    }

    @SuppressWarnings({"unused", "unchecked"})
    @Keep
    private static void postEventFromNative(Object tr_ref,
                                            int arg0, int arg1, int arg2) {
        // A null reference or a collected instance ends the call without logging.
        if (tr_ref == null) {
            return;
        }

        AVSyncFlinger avSyncGroup = (AVSyncFlinger) ((WeakReference) tr_ref).get();
        if (avSyncGroup == null) {
            return;
        }

        Log.d("AVSync", "postEventFromNative:" + arg0 + ",arg1 =" + arg1 + ",arg2 =" + arg2);
    }
}
