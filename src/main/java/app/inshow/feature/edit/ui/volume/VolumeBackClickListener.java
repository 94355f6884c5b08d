package app.inshow.feature.edit.ui.volume;

import android.view.View;

import com.obsavel.inshow.edit.ui.volume.VeVolumeActivity;

/**
 * Back button of the volume screen: closes it without a result.
 */
public final class VolumeBackClickListener implements View.OnClickListener {
    public final VeVolumeActivity activity;

    public VolumeBackClickListener(VeVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
