package app.inshow.feature.edit.ui.volume;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obsavel.inshow.edit.ui.volume.VeVolumeActivity;

/**
 * Confirm button of the volume screen: returns RESULT_OK with the clip index and the chosen
 * volume (0 to 1), and closes the screen.
 */
public final class VolumeConfirmClickListener implements View.OnClickListener {
    public final VeVolumeActivity activity;

    public VolumeConfirmClickListener(VeVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("template_current_index", activity.templateCurrentIndex);
        data.putExtra("template_volume", activity.volume);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
