package app.inshow.feature.edit.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obsavel.inshow.edit.ui.crop.VeCropActivity;

/**
 * Confirm button of the crop screen: returns RESULT_OK with the clip being cropped (its path and
 * index), the crop type and the crop value, and closes the screen.
 */
public final class CropConfirmClickListener implements View.OnClickListener {
    public final VeCropActivity activity;

    public CropConfirmClickListener(VeCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("template_current_path", activity.templateCurrentPath);
        data.putExtra("template_current_index", activity.templateCurrentIndex);
        data.putExtra("template_crop_type", activity.cropType);
        Float cropValue = ((CropViewModel) activity.getViewModel()).cropValue.getValue();
        data.putExtra("clip_start_time", cropValue != null ? cropValue : 0.0f);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
