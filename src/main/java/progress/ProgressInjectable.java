package progress;

import com.obsavel.inshow.edit.ui.export.VeExportActivity;

/**
 * Injection entry of the export progress screen, implemented by the activity component.
 */
public interface ProgressInjectable {
    void injectVeExportActivity(VeExportActivity veExportActivity);
}
