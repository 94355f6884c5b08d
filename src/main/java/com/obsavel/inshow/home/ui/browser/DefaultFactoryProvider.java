/*
 * Zero-argument function that ViewModelLazy calls to obtain the activity's default
 * ViewModelProvider.Factory when the view model is first requested.
 */
package com.obsavel.inshow.home.ui.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        // An arity of 0 matches Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // Throws at once if the activity returns a null factory, instead of passing null on to
        // ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
