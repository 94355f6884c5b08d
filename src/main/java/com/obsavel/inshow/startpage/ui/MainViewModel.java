/*
 * Holds a RemoteApi passed in by the caller and a SingleLiveEvent of Boolean, created empty, that
 * this view model exposes for observers to watch.
 */
package com.obsavel.inshow.startpage.ui;

import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.framework.core.lifecycle.SingleLiveEvent;

import app.remote.impl.RemoteApi;

public final class MainViewModel extends BaseViewModel {
    public final RemoteApi repository;
    public final SingleLiveEvent<Boolean> resultEvent;

    public MainViewModel(RemoteApi repository) {
        super();
        this.repository = repository;
        this.resultEvent = new SingleLiveEvent<>();
    }
}
