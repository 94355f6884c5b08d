package app.matisse;

import com.obsavel.framework.common.utils.FileManagerUtil;
import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.effect2.FxConfig;
import app.effect2.SlotConfig;
import app.coroutine2.MediaUtils;

/**
 * One runnable covers both steps: action 0 loads off the UI thread, then posts a copy with action
 * 1 to refresh the adapter.
 */
public final class DurationLoader implements Runnable {
    public final int action;
    public final MatisseActivity activity;

    @Override
    public final void run() {
        int mode = this.action;
        MatisseActivity matisseActivity = this.activity;
        switch (mode) {
            // 0 reads the slot durations from the template config, anything else hands them to the adapter
            case 0:
                final MatisseActivity activity = matisseActivity;
                File file = new File(activity.config.templatePath, "config.json");
                final FxConfig fxConfig = MediaUtils.parseTemplateConfig(FileManagerUtil.INSTANCE.readJsonFromFile(file), activity.config.getMaterialId(), activity.config.templatePath);
                // If the config cannot be parsed, slotDurations keeps its old contents but the adapter is
                // still refreshed below.
                if (fxConfig != null) {
                    Iterator<SlotConfig> it = fxConfig.slotList.iterator();
                    while (it.hasNext()) {
                        // Appends without clearing slotDurations, so each run adds to what is already there.
                        activity.slotDurations.add(Double.valueOf(it.next().getDuration()));
                    }
                }
                // Adapter changes must happen on the UI thread, so the second step is posted
                // there.
                activity.runOnUiThread(new DurationLoader(activity, 1));
                return;
            default:
                MatisseActivity matisseActivity2 = matisseActivity;
                SelectPicAdapter selectPicAdapter = matisseActivity2.slotAdapter;
                List<Double> durations = matisseActivity2.slotDurations;
                // The adapter gets the activity's own list, so later changes to slotDurations show on the next
                // refresh.
                selectPicAdapter.durations = durations;
                selectPicAdapter.notifyDataSetChanged();
                return;
        }
    }

    public DurationLoader(final MatisseActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}
