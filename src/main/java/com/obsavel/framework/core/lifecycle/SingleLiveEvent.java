package com.obsavel.framework.core.lifecycle;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observer if there's an explicit
 * call to setValue(), postValue() or call().
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";
    public static final Companion Companion = new Companion();
    private final AtomicBoolean mPending = new AtomicBoolean(false);
    public SingleLiveEvent() {}

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, value -> dispatchObserve(this, observer, value));
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue because that call dispatches synchronously and
        // the wrapper checks the flag during it.
        mPending.set(true);
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // The flag is raised at once on the calling thread, while delivery comes later on the main
        // thread.
        mPending.set(true);
        super.postValue(value);
    }

    /**
     * Observers receive null from call(), so they must accept a null value.
     */
    public final void call() {
        setValue(null);
    }

    public static void dispatchObserve(
        SingleLiveEvent event,
        Observer observer,
        Object value
    ) {
        notifyIfPending(event, observer, value);

    }
    /**
     * compareAndSet clears the flag atomically, so each set or post reaches at most one observer
     * callback. Later observers, or one attached after delivery, get nothing for that value.
     */
    private static final void notifyIfPending(
        SingleLiveEvent event,
        Observer observer,
        Object value
    ) {
        // 核心功能就在这个地方,为ture的时候能进来,其他时候会直接被拦截
        if (!event.mPending.compareAndSet(true, false)) {
            return;
        }
        observer.onChanged(value);
    }

    public static final class Companion {
        private Companion() {}
    }
}
