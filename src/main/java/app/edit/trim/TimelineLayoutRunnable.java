/*
 * Runs after being posted to the trim timeline's RecyclerView and turns the video length and the
 * view's size into an item count for the timeline adapter. It stores the pixel span of those items
 * as the activity's rightHandlePosition, which TrimScrollListener divides scroll offsets by. It
 * then starts TrimTimelineLoadLambda through launchOnIO with a fixed time step between items.
 */
package app.edit.trim;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.edit.ui.adapter.TimelineAdapter;
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;

public final class TimelineLayoutRunnable implements Runnable {
    public final RecyclerView recyclerView;
    /**
     * VideoTrimPlayStateListener passes the video view's height here and the view's width as
     * mediaHeight.
     */
    public final int mediaWidth;
    public final int mediaHeight;
    public final VeVideoTrimActivity activity;
    public final int position;

    public TimelineLayoutRunnable(RecyclerView recyclerView, int mediaWidth, int mediaHeight, VeVideoTrimActivity veVideoTrimActivity, int position) {
        this.recyclerView = recyclerView;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.activity = veVideoTrimActivity;
        this.position = position;
    }

    // Sizes the timeline items to the view's aspect ratio, then starts loading them
    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        int mediaWidth = this.mediaWidth;
        int mediaHeight = this.mediaHeight;
        VeVideoTrimActivity veVideoTrimActivity = this.activity;
        int position = this.position;
        int defaultPosition = VeVideoTrimActivity.DEFAULT_POSITION;

        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingRight = recyclerView.getPaddingRight();
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();


        // Example: a RecyclerView 100 px tall, with mediaWidth 400 and mediaHeight 800, gives
        // scale 0.25 and items 200 px wide. This keeps the 800:400 shape at the row's height.
        float scale = (float) height / (float) mediaWidth;
        int itemWidth = (int) (((float) mediaHeight) * scale);

        float availableWidth = (float) (width - paddingLeft - paddingRight);
        float totalLength = (float) position;
        float clipDuration = veVideoTrimActivity.duration;
        // position is the full video length, divided by the activity's duration. A position of
        // 60000 with duration 15000 over 1000 px of padded width gives 4000 px.
        float contentWidth = (totalLength / clipDuration) * availableWidth;
        TimelineAdapter timelineAdapter = veVideoTrimActivity.timelineAdapter;
        timelineAdapter.tickCount = itemWidth;
        timelineAdapter.tickWidth = height;
        // Truncates: 4000 / 200 gives 20 items. Content narrower than one item gives 0, and
        // nothing below runs.
        int itemCount = (int) (contentWidth / ((float) itemWidth));
        if (itemCount > 0) {
            veVideoTrimActivity.rightHandlePosition = itemWidth * itemCount;
            // position / itemCount is integer division done before widening: 60000 / 20 gives
            // 3000, which becomes a step of 3000000.
            long stepMillis = ((((long) (position / itemCount)) * 1000));
            TrimTimelineLoadLambda load = new TrimTimelineLoadLambda(veVideoTrimActivity, itemCount, stepMillis);
            CoroutineExtKt.launchOnIO(veVideoTrimActivity, (scope, continuation) -> load.run(continuation));
        }

    }
}
