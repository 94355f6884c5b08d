/*
 * Turns horizontal scrolling of the trim timeline into the clip's start time. onScrolled keeps a
 * running pixel offset in leftHandlePosition. When scrolling settles, that offset is taken as a
 * share of rightHandlePosition and applied to currentPosition. The result becomes clipStartTime
 * and the player's seek target, which TrimProgressController and the result intent then read.
 */
package app.edit.trim;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class TrimScrollListener extends RecyclerView.OnScrollListener {

    public final VeVideoTrimActivity activity;

    public TrimScrollListener(VeVideoTrimActivity veVideoTrimActivity) {
        this.activity = veVideoTrimActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        VeVideoTrimActivity veVideoTrimActivity = this.activity;

        // Accumulates every dx reported, so the field holds the net horizontal scroll since it was
        // last set.
        veVideoTrimActivity.leftHandlePosition += dx;
    }

    // When scrolling stops, maps the scroll offset onto the video and seeks there
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the seek happens once per drag or fling, not on
        // each frame.
        if (newState == 0) {
            VeVideoTrimActivity veVideoTrimActivity = this.activity;
            // Example: an offset of 1000 over 4000 gives 0.25, and with currentPosition 60000 the
            // start time is 15000. Because this is float division, a zero rightHandlePosition
            // gives NaN or infinity instead of an exception.
            float ratio = ((float) veVideoTrimActivity.leftHandlePosition) / (float) veVideoTrimActivity.rightHandlePosition;
            float startTime = veVideoTrimActivity.currentPosition * ratio;
            veVideoTrimActivity.clipStartTime = startTime;
            VideoView videoView = veVideoTrimActivity.videoView;
            if (videoView != null) {
                videoView.seekTo((long) startTime);
            }
        }
    }
}
