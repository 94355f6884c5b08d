/*
 * Base activity that watches its view model's isDataLoading value and sends each change to
 * setLoadingState, which picks the show or hide path for the loading dialog.
 */
package com.obsavel.framework.common.base;

import android.app.Dialog;

import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.core.base.BaseActivity;

public abstract class BaseProgressActivity<V extends ViewDataBinding, H extends BaseProgressViewModel>
    extends BaseActivity<V, H> {
  private Dialog mLoadingDialog;

  @Override
  public void initObserver() {
    // The superclass observers are registered first, then the loading observer, which is tied to
    // this activity's lifecycle.
    super.initObserver();
    getViewModel().isDataLoading().observe(this, this::setLoadingState);
  }

  public void setLoadingState(Boolean isDataLoading) {
    // Boolean.TRUE.equals treats null the same as false, so a null value takes the hide path.
    if (Boolean.TRUE.equals(isDataLoading)) {
      showLoadingDialog();
    } else {
      hideLoadingDialog();
    }
  }

  private void showLoadingDialog() {
  }

  private void hideLoadingDialog() {
  }
}
