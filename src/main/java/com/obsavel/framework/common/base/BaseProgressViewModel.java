package com.obsavel.framework.common.base;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * A view model with a loading flag that BaseProgressActivity observes. The flag starts false.
 */
public class BaseProgressViewModel extends BaseViewModel {
  private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>(false);

  public MutableLiveData<Boolean> isDataLoading() {
    return dataLoading;
  }
}
