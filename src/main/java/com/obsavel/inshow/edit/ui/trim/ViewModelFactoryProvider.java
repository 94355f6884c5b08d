/*
 * Kotlin no-argument function that returns the activity's default ViewModel factory; the trim
 * activity passes it to ViewModelLazy, which calls it when the view model is first requested.
 */
package com.obsavel.inshow.edit.ui.trim;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        // Arity 0, matching Function0.
        super(0);
        activity = componentActivity;
    }

    @Override
    public Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
