/*
 * Schedules a single run of SubscribeConfigsWorker through WorkManager and watches its progress
 * from the given activity. The request is enqueued first, and its id is then used to observe
 * WorkInfo updates with a CallbackObserver tied to the activity.
 */
package app.subscribe;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.obsavel.inshow.settings.worker.SubscribeConfigsWorker;

import app.ui.observer.CallbackObserver;

public final class SubscribeConfigsScheduler {

    // enqueues the worker and observes the state of its work info
    public static final void enqueueSubscribeConfigs(AppCompatActivity activity) {
        // Each call builds a new one-time request with its own id, so repeated calls enqueue
        // separate runs.
        WorkRequest oneTimeWorkRequest =
                (OneTimeWorkRequest) new OneTimeWorkRequest.Builder(SubscribeConfigsWorker.class)
                        .build();
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(oneTimeWorkRequest);

        // The work is tracked by the request's UUID.
        LiveData workInfoLiveData = workManager.getWorkInfoByIdLiveData(oneTimeWorkRequest.getId());
        // Observing with the activity as the lifecycle owner delivers updates only while it is
        // active, and removes the observer when it is destroyed.
        workInfoLiveData.observe(activity, new CallbackObserver(activity));
    }
}
