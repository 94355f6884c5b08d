/*
 * Collects event Bundles in an unbounded list, in arrival order, until resetEvent clears it.
 * Events arrive either from native code through postEventFromNative or from Java through postEvent
 * and postString. Callers test for any event with hasEvent or hasErrorEvent, which give the same
 * answer, and look one up by key and string value with getEvent.
 */
package hl.productor.aveditor.ffmpeg;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Keep
public class AVErrorReporter {

    private ArrayList<Bundle> event_sets;

    public AVErrorReporter() {
        event_sets = new ArrayList<>();
    }

    @Keep
    private static void postEventFromNative(Object weak_thiz, Object obj) {
        // Native code holds this reporter only through a WeakReference; if the reporter has been
        // collected, the event is dropped.
        AVErrorReporter reporter = (AVErrorReporter) ((WeakReference) weak_thiz).get();
        if (reporter != null) {
            reporter.postEvent(obj);
        }
    }

    public Bundle getEvent(String key, String value) {
        // Scans in posting order and returns the first match, or null when nothing matches.
        for (Bundle event : event_sets) {
            // 搜索匹配
            if (event.containsKey(key)) {
                if (TextUtils.equals(event.getString(key), value)) {
                    return event;
                }
            }
        }

        return null;
    }

    public boolean hasErrorEvent() {
        return hasEvent();
    }

    public boolean hasEvent() {
        return !event_sets.isEmpty();
    }

    public void postEvent(Object obj) {
        // A non-Bundle argument fails here with ClassCastException before anything is stored.
        Bundle event = (Bundle) obj;
        event_sets.add(event);
    }

    public void postString(String key, String s) {
        Bundle event = new Bundle();
        event.putString(key, s);
        postEvent(event);
    }

    public void resetEvent() {
        event_sets.clear();
    }
}
