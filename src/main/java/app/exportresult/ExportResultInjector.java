/*
 * Injects an export result activity once, through the component that the activity's get returns.
 */
package app.exportresult;

import android.content.Context;

import com.obsavel.inshow.edit.ui.result.VeExportResultActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ExportResultInjector implements OnContextAvailableListener {
    public final ExportResultActivityBase activity;

    @Override
    public void onContextAvailable(Context context) {
        // After the flag is set, later context callbacks skip injection. The activity must be a
        // VeExportResultActivity, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((ExportResultInjectable) activity.get()).injectResult((VeExportResultActivity) activity);
        }
    }

    public ExportResultInjector(ExportResultActivityBase activity) {
        this.activity = activity;
    }
}
