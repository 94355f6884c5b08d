package app.subscribe;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.obsavel.inshow.settings.worker.SubscribeConfigsWorker;

import f.g_2;

import g2.q_2;
import g2.r_2;
import g2.s_2;

import i1.a0_2;
import i1.b0_2;
import i1.t_2;
import i1.y_2;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import k.f_2;

import k1.d_2;

import y1.k_2;
import y1.l_2;

import app.ui.observer.CallbackObserver;

public final class SubscribeConfigsScheduler {

    // enqueues the worker and observes the state of its work info
    public static final void enqueueSubscribeConfigs(g_2 activity) {
        WorkRequest oneTimeWorkRequest =
                (OneTimeWorkRequest) new OneTimeWorkRequest.Builder(SubscribeConfigsWorker.class)
                        .a();
        l_2 workManager = l_2.b(activity);
        workManager.a(oneTimeWorkRequest);

        // The work is tracked by the request's UUID as a string, the only value bound into the
        // query.
        UUID requestId = oneTimeWorkRequest.a;
        q_2 workSpecDao = workManager.c.f();
        List ids = Collections.singletonList(requestId.toString());
        s_2 workSpecDaoImpl = (s_2) workSpecDao;
        Objects.requireNonNull(workSpecDaoImpl);
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT id, state, output, run_attempt_count FROM workspec WHERE id IN (");
        int size = ids.size();
        d_2.a(builder, size);
        String sql = builder.append(")").toString();
        a0_2 query = a0_2.k(sql, size + 0);
        // SQL arguments are 1-based, so binding starts at 1 and advances once per id.
        int argIndex = 1;
        for (String id : (List<String>) ids) {
            if (id == null) {
                query.S(argIndex);
            } else {
                query.j(argIndex, id);
            }
            argIndex++;
        }
        t_2 invalidationTracker = workSpecDaoImpl.a.getInvalidationTracker();
        String[] tableNames = {"WorkTag", "WorkProgress", "workspec"};
        r_2 computeFunction = new r_2(workSpecDaoImpl, query);
        ue.g_2 liveDataContainer = invalidationTracker.i;
        String[] resolvedTables = invalidationTracker.d(tableNames);
        // Every table name must be known to the tracker before the LiveData is built. An unknown
        // name throws IllegalArgumentException.
        for (String table : resolvedTables) {
            // Names are lower-cased under Locale.US so the lookup does not depend on the device
            // locale, for example the Turkish dotted I.
            if (!invalidationTracker.a.containsKey(table.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException(f_2.a("There is no table with name ", table));
            }
        }
        Objects.requireNonNull(liveDataContainer);
        LiveData workInfoLiveData = new b0_2<>((y_2) liveDataContainer.g, liveDataContainer, true, computeFunction, resolvedTables);
        k_2 mapper = new k_2(workManager);
        j2.a_2 taskExecutor = workManager.d;
        Object lock = new Object();
        MediatorLiveData mediatorLiveData = new MediatorLiveData<>();
        h2.g_2 sourceObserver = new h2.g_2(taskExecutor, lock, mapper, mediatorLiveData);
        MediatorLiveData.Source source = new MediatorLiveData.Source<>(workInfoLiveData, sourceObserver);
        MediatorLiveData.Source existing = (MediatorLiveData.Source) mediatorLiveData.a.e(workInfoLiveData, source);
        // The same LiveData may be added twice only with the same observer. A different observer
        // throws.
        if (existing != null && existing.b != sourceObserver) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // The source is observed right away only if the mediator already has observers. Otherwise
        // it starts when the mediator becomes active.
        if (existing == null && mediatorLiveData.hasActiveObservers()) {
            workInfoLiveData.observeForever(source);
        }
        // Observation is tied to the activity's lifecycle, so updates stop once it is destroyed.
        mediatorLiveData.observe(activity, new CallbackObserver(activity));
    }
}
