/*
 * Callback the trim activity's component is cast to; it receives the activity once its context is
 * available.
 */
package app.edit.trim;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;

public interface VideoTrimCallback {
    void onVideoTrimReady(VeVideoTrimActivity veVideoTrimActivity);
}
