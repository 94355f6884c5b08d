/*
 * Reacts to the trim player's state changes. Once play state 2 arrives, it publishes the clip
 * length and its mm:ss text to the ViewModel and records the video's full length as
 * currentPosition. It then queues TimelineLayoutRunnable on the timeline RecyclerView to size and
 * load the timeline items. Other states are only logged.
 */
package app.edit.trim;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding3.TrimBaseBinding;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel;

import java.util.Arrays;

import logging.Logger2;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class VideoTrimPlayStateListener implements VideoView.OnStateChangeListener {

    public final VeVideoTrimActivity activity;
    public VideoTrimPlayStateListener(VeVideoTrimActivity veVideoTrimActivity) {
        this.activity = veVideoTrimActivity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger2 logger2 = Logger2.INSTANCE;
        logger2.log("onPlayStateChanged: playState=[" + playState + "]");

        // Only play state 2 triggers the setup; a missing videoView skips it entirely.
        if (2 == playState) {
            VeVideoTrimActivity veVideoTrimActivity = this.activity;
            VideoView videoView = veVideoTrimActivity.videoView;
            if (videoView != null) {
                VeVideoTrimViewModel veVideoTrimViewModel = (VeVideoTrimViewModel) veVideoTrimActivity.getViewModel();
                float duration = veVideoTrimActivity.duration;
                // postValue can be called from any thread, and observers get the value on the main
                // thread.
                veVideoTrimViewModel.currentTime.postValue(duration);

                // Casts before dividing. Example: 75500 gives 75 seconds, so minutes 1 and seconds
                // 15 format as "01:15". Minutes above 99 print with more digits.
                int totalSeconds = (int) duration / 1000;
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
                veVideoTrimViewModel.durationText.postValue(format);


                int width = videoView.getWidth();
                int height = videoView.getHeight();

                // The player's total length, as distinct from the activity's duration.
                // TrimScrollListener scales scroll offsets against it.
                int videoDuration = (int) videoView.getDuration();

                logger2.log("onGetVideoInfo: ");
                veVideoTrimActivity.currentPosition = videoDuration;

                RecyclerView recyclerView = ((TrimBaseBinding) veVideoTrimActivity.getBinding()).timelineRecycler;
                // Arguments go in as height, then width, matching how TimelineLayoutRunnable
                // computes item width. Posting runs the sizing later from the view's message queue
                // instead of inside this callback.
                recyclerView.post(new TimelineLayoutRunnable(recyclerView, height, width, veVideoTrimActivity, videoDuration));
            }
        }
    }
}
