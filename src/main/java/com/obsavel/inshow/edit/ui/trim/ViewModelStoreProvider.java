/*
 * Kotlin no-argument function that returns the activity's ViewModelStore, letting ViewModelLazy
 * look the store up only when the view model is first requested.
 */
package com.obsavel.inshow.edit.ui.trim;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // The store belongs to the activity, so a model kept in it lasts as long as that store
        // does.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
