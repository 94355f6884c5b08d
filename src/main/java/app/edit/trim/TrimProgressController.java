/*
 * Standard gesture video controller for the trim screen. It also checks every progress update
 * against the end of the activity's chosen clip.
 */
package app.edit.trim;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;
import com.obsavel.lib_ad.R;

import xyz.doikki.videoplayer.controller.GestureVideoController;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class TrimProgressController extends GestureVideoController {

    public final VeVideoTrimActivity activity;

    // Loops playback back to the clip start once the clip end is passed
    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // Writes each update to stdout, so this runs on every progress tick.
        System.out.println((Object) ("进度: duration=" + duration + " position=" + position));

        VeVideoTrimActivity activity = this.activity;
        float clipStartTime = activity.clipStartTime;
        // Example: clipStartTime 5000 and duration 15000 make the limit 20000, so position 20001
        // seeks to 5000. Playback before that point continues untouched.
        if (position > activity.duration + clipStartTime) {
            VideoView videoView = activity.videoView;
            if (videoView != null) {
                videoView.seekTo((long) clipStartTime);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout comes from the resource class imported from lib_ad.
        return R.layout.dkplayer_layout_standard_controller;
    }

    public TrimProgressController(VeVideoTrimActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
