/*
 * Hands ViewModelLazy the activity's ViewModelStore when the ViewModel is first read.
 * MelvaLioModel is therefore kept in the store the activity owns and survives configuration
 * changes.
 */
package com.obsavel.inshow.edit.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;
        public ViewModelStoreProvider(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public Object invoke() {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // If the activity returns null, this throws a NullPointerException that names
            // viewModelStore.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            return viewModelStore;
        }
    }
