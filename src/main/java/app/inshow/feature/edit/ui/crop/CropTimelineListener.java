package app.inshow.feature.edit.ui.crop;

import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.inshow.edit.ui.adapter.TimelineAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The crop screen's control: a strip of the clip, one cell a second, whose scroll chooses where
 * the clip starts. As it scrolls, the start (in ms, the share scrolled of the clip's length)
 * becomes the crop value and, in seconds, its text.
 */
public final class CropTimelineListener extends RecyclerView.OnScrollListener {
    public final CropViewModel viewModel;
    public final long durationMs;

    public CropTimelineListener(CropViewModel viewModel, long durationMs) {
        this.viewModel = viewModel;
        this.durationMs = durationMs;
    }

    /** Fills strip with the cells of the clip at path and listens to its scroll. */
    public void attach(RecyclerView strip, String path) {
        strip.setLayoutManager(new LinearLayoutManager(strip.getContext(), RecyclerView.HORIZONTAL, false));
        TimelineAdapter adapter = new TimelineAdapter();
        adapter.coverUri = path == null ? null : Uri.fromFile(new File(path));
        int cellSize = strip.getLayoutParams().height;
        adapter.tickCount = cellSize;
        adapter.tickWidth = cellSize;
        List<Long> seconds = new ArrayList<>();
        for (long ms = 0; ms < durationMs; ms += 1000) {
            seconds.add(ms * 1000);
        }
        adapter.setNewInstance(seconds);
        strip.setAdapter(adapter);
        strip.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView strip, int dx, int dy) {
        super.onScrolled(strip, dx, dy);
        int range = strip.computeHorizontalScrollRange() - strip.computeHorizontalScrollExtent();
        if (range <= 0) {
            return;
        }
        float start = durationMs * Math.min(1f, (float) strip.computeHorizontalScrollOffset() / range);
        viewModel.cropValue.setValue(start);
        viewModel.cropValueText.setValue(String.valueOf(start / 1000));
    }
}
