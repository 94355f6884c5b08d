/*
 * Lifecycle, progress and data notifications for an export; MainThreadExportCallback moves them
 * onto the main thread.
 */
package app.export;

import app.events.WorkEvent;

public interface ExportCallback {
    void onDataReady(WorkEvent event);
    void onProgressChanged(int progressStart, int progressEnd);
    void onStarted();
    void onStopped();
}
