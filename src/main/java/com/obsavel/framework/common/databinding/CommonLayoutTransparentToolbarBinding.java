/*
 * Holds the AppBarLayout and Toolbar of the common_layout_transparent_toolbar layout for callers
 * that configure them in code. With no layout variables, the binding stores only these two views,
 * fixed at construction. Its static inflate overloads create a fresh tree, and its bind overloads
 * wrap an existing one. Each route ends in a ViewDataBinding call that carries this layout's id
 * and a null or supplied component.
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

public abstract class CommonLayoutTransparentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the two views; their lookup and casting happen in the concrete subclass.
   */
  public CommonLayoutTransparentToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommonLayoutTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Equivalent to inflating with no parent and no attach, with a null component.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout parameters from a container are not applied until the caller adds
    // the view.
    return ViewDataBinding.<CommonLayoutTransparentToolbarBinding>inflateInternal(inflater, R.layout.common_layout_transparent_toolbar, null, false, component);
  }

  @NonNull
  public static CommonLayoutTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Keeps the caller's parent and attach choice and adds a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is built from common_layout_transparent_toolbar and, when attachToRoot is true,
    // added to root.
    return ViewDataBinding.<CommonLayoutTransparentToolbarBinding>inflateInternal(inflater, R.layout.common_layout_transparent_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutTransparentToolbarBinding bind(@NonNull View view) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // For a tree already built from this layout, such as an included toolbar.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutTransparentToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the binding found for this layout id to be of this type.
    return (CommonLayoutTransparentToolbarBinding)bind(component, view, R.layout.common_layout_transparent_toolbar);
  }
}
