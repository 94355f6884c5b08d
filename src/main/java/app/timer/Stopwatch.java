/*
 * Accumulates time into an AdRecord's duration and saves it through Storage. resume takes effect
 * only once, because running starts true and is cleared atomically.
 */
package app.timer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.model.AdRecord;
import app.storage.Storage;

public class Stopwatch {
    public final Storage tracker;
    public final Storage.SaveCallback trackingKey;
    public AtomicBoolean running = new AtomicBoolean(true);
    public long elapsedMillis;
    public final AdRecord record;

    public Stopwatch(AdRecord projectRecord, Storage tracker, Storage.SaveCallback trackingKey) {
        this.record = projectRecord;
        this.tracker = tracker;
        this.trackingKey = trackingKey;
    }

    public void resume() {
        if (!this.running.getAndSet(false)) {
            return;
        }

        // Backdates the start by the stored duration: 2000 stored at time 10000 gives 8000, so
        // saving at 13000 records 5000.
        this.elapsedMillis = System.currentTimeMillis() - this.record.duration;
    }

    public final void saveElapsed() {
        this.record.duration = System.currentTimeMillis() - this.elapsedMillis;
        this.tracker.save(this.record, this.trackingKey, true);
    }

}
