/*
 * Supplies the activity's default ViewModel factory to a ViewModelLazy. The lazy calls invoke only
 * when the ViewModel is first read, so the activity is asked for its factory then rather than when
 * the lazy is built.
 */
package com.obsavel.inshow.edit.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {

        public final ComponentActivity activity;
        public DefaultFactoryProvider(ComponentActivity componentActivity) {
            super(0);
            this.activity = componentActivity;
        }

        @Override
        public Object invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
            // If the activity returns null, this throws a NullPointerException that names
            // defaultViewModelProviderFactory, rather than handing null on to the lazy.
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }
