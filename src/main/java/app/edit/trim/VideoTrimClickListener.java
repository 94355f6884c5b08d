/*
 * Click handler shared by two trim-screen buttons, selected by index. 0 acts as back, and any
 * other value ends the screen with a result. The result carries templatePath under
 * template_current_path and clipStartTime under clip_start_time. Because clipStartTime is a float,
 * the caller must read that extra as a float.
 */
package app.edit.trim;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;

public final class VideoTrimClickListener implements View.OnClickListener {
    public final int index;
    public final VeVideoTrimActivity activity;

    public VideoTrimClickListener(VeVideoTrimActivity veVideoTrimActivity, int index) {
        this.index = index;
        this.activity = veVideoTrimActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                ComponentActivity componentActivity = this.activity;
                int defaultPosition = VeVideoTrimActivity.DEFAULT_POSITION;
                // Leaves through the normal back handling, so no result intent is set on this
                // path.
                componentActivity.onBackPressed();
                return;
            }
            default: {
                VeVideoTrimActivity veVideoTrimActivity = this.activity;
                int defaultPosition = VeVideoTrimActivity.DEFAULT_POSITION;

                Intent intent = new Intent();
                intent.putExtra("template_current_path", veVideoTrimActivity.templatePath);
                intent.putExtra("clip_start_time", veVideoTrimActivity.clipStartTime);
                // -1 is Activity.RESULT_OK. The result is set before finish so the calling
                // activity receives it.
                veVideoTrimActivity.setResult(-1, intent);
                veVideoTrimActivity.finish();
                return;
            }
        }
    }
}
