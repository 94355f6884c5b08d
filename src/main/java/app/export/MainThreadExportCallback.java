/*
 * Wraps an ExportCallback so that each notification is posted to the main looper instead of
 * running on the caller's thread. Each method posts a small Runnable that calls the delegate:
 * DelayedActionRunnable for start and stop, ProgressRunnable for progress, and a lambda for data.
 * If handler is null, the notification is dropped without any error.
 */
package app.export;

import android.os.Handler;
import android.os.Looper;

import app.events.WorkEvent;

import java.io.Serializable;

public final class MainThreadExportCallback implements ExportCallback, Serializable {
    
    public ExportCallback delegate;
    public Handler handler;
    
    public MainThreadExportCallback(ExportCallback delegate) {
        this.delegate = delegate;
        // A Handler on the main looper runs the delegate calls on the UI thread, in the order they
        // were posted, whichever thread reports the export.
        handler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void onStarted() {
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new DelayedActionRunnable(this, 1));;
    }
    
    @Override
    public void onDataReady(WorkEvent data) {
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(() -> delegate.onDataReady(data));
    }
    
    @Override
    public void onProgressChanged(int progressStart, int progressEnd) {
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new ProgressRunnable(this ,progressStart, progressEnd));
    }
    
    @Override
    public void onStopped() {
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new DelayedActionRunnable(this, 0));;
    }
}
