/*
 * Runs the Hilt component callback for VideoTrimBaseActivity the first time the activity's context
 * becomes available.
 */
package app.edit.trim;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;

public class VideoTrimInjectListener implements OnContextAvailableListener {
    public final VideoTrimBaseActivity owner;

    public VideoTrimInjectListener(VideoTrimBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag prevents a repeat; the cast to VeVideoTrimActivity requires the owner to be
        // that subclass.
        if (!this.owner.injected) {
            this.owner.injected = true;
            ((VideoTrimCallback) this.owner.get()).onVideoTrimReady((VeVideoTrimActivity) this.owner);
        }

    }
}
