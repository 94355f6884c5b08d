/*
 * Holds the AppBarLayout and Toolbar of the common_layout_toolbar layout as public final fields.
 * No variables are declared, so the views never change after construction. Callers obtain the
 * binding either by inflating a new tree or by binding an existing one; both routes pass this
 * layout's id to ViewDataBinding, and the concrete subclass finds the two views.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.obsavel.framework.common.R;

public abstract class CommonLayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * appbarLayout comes from slot 0 and toolbar from slot 1 of the subclass's bindings array.
   */
  public CommonLayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommonLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Uses a null component and no parent; the caller attaches the result.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // attachToRoot is false because there is no parent to attach to.
    return ViewDataBinding.<CommonLayoutToolbarBinding>inflateInternal(inflater, R.layout.common_layout_toolbar, null, false, component);
  }

  @NonNull
  public static CommonLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // The parent and attach choice are kept, and only a null component is added.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot has no parent to attach to.
    return ViewDataBinding.<CommonLayoutToolbarBinding>inflateInternal(inflater, R.layout.common_layout_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutToolbarBinding bind(@NonNull View view) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Wraps a view tree previously inflated from common_layout_toolbar.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on that view having come from this layout.
    return (CommonLayoutToolbarBinding)bind(component, view, R.layout.common_layout_toolbar);
  }
}
