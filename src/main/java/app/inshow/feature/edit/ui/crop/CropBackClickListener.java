package app.inshow.feature.edit.ui.crop;

import android.view.View;

import com.obsavel.inshow.edit.ui.crop.VeCropActivity;

/**
 * Back button of the crop screen: closes it without a result.
 */
public final class CropBackClickListener implements View.OnClickListener {
    public final VeCropActivity activity;

    public CropBackClickListener(VeCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
