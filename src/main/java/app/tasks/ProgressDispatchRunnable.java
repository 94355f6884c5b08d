package app.tasks;

import app.export.TimelineExportTask;

/**
 * Hands one export progress value to the task's listener on the thread it is posted to.
 */
public final class ProgressDispatchRunnable implements Runnable {
    public final TimelineExportTask task;
    public final int progress;

    public ProgressDispatchRunnable(TimelineExportTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.listener.onProgress(progress);
    }
}
