/*
 * Keeps the RemoteApi passed in at construction for use by the web screen.
 */
package com.obsavel.inshow.settings.ui.web;

import com.obsavel.framework.core.base.BaseViewModel;

import app.remote.impl.RemoteApi;

public final class WebViewModel extends BaseViewModel {
    public final RemoteApi repository;

    public WebViewModel(RemoteApi repository) {
        this.repository = repository;
    }
}
