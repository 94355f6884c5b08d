/*
 * Result and progress notifications for a timeline export; TimelineExportTask implements it and
 * also wraps one.
 */
package app.export;

public interface ExportListener {
    void onError(String exInfo);
    void onFinished();
    void onProgress(int progress);
    void onSuccess(String path);
}
