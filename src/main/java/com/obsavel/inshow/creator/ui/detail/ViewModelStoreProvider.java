/*
 * Zero-argument function that returns the activity's ViewModelStore, which the ViewModelLazy of
 * CreatorDetailActivity uses to keep its view model across configuration changes.
 */
package com.obsavel.inshow.creator.ui.detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  public ViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    // Fetched at call time, when the lazy first resolves.
    ViewModelStore viewModelStore = this.activity.getViewModelStore();
    return viewModelStore;
  }
}
