/*
 * Contract the activity component offers for injecting the export result activity.
 */
package app.exportresult;

import com.obsavel.inshow.edit.ui.result.VeExportResultActivity;

public interface ExportResultInjectable {
    void injectResult(VeExportResultActivity exportResultActivity);
}
