package com.obsavel.framework.common.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Delivers the next value to [observer] once, then stops observing. The observation does not
 * depend on a lifecycle, so it also sees a value set while no screen is started.
 */
fun <T> LiveData<T>.observerOnce(observer: Observer<in T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}
