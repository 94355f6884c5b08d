/*
 * Click listener that holds a VeExportResultActivity and a mode. Either mode value ends in
 * togglePlayback on that activity, after a Kotlin null check that throws if the activity is null.
 */
package app.exportresult;

import android.view.View;

import com.obsavel.inshow.edit.ui.result.VeExportResultActivity;

public final class ExportResultClickListener implements View.OnClickListener {
    public ExportResultClickListener(VeExportResultActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (mode != 0) {
            VeExportResultActivity activity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.togglePlayback();
            return;
        }
        VeExportResultActivity activity2 = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
        activity2.togglePlayback();
    }

    public final int mode;
    public final VeExportResultActivity activity;
}
