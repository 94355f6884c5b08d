/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory;
 * CreatorDetailActivity passes it to its ViewModelLazy.
 */
package com.obsavel.inshow.creator.ui.detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  public DefaultFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    // Read on each invoke, not cached, so the factory comes from the activity at the time the view
    // model is created.
    ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
    return defaultViewModelProviderFactory;
  }
}
