/*
 * Gives typed access to the AppBarLayout and the Toolbar of the common_layout_gradient_toolbar
 * layout. The layout declares no variables, so the binding only holds these two views. The static
 * inflate overloads create a new tree and the bind overloads wrap an existing one; both reach
 * ViewDataBinding with this layout's id and a null or given component. The constructor stores the
 * views the concrete subclass locates.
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

public abstract class CommonLayoutGradientToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the root as appbarLayout and the id-located toolbar as toolbar, in that
   * order.
   */
  public CommonLayoutGradientToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommonLayoutGradientToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Delegates with a null component and no parent.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutGradientToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must place the app bar in its own
    // hierarchy.
    return ViewDataBinding.<CommonLayoutGradientToolbarBinding>inflateInternal(inflater, R.layout.common_layout_gradient_toolbar, null, false, component);
  }

  @NonNull
  public static CommonLayoutGradientToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Forwards root and attachToRoot, adding a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutGradientToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the app bar becomes a child of root as part of inflation.
    return ViewDataBinding.<CommonLayoutGradientToolbarBinding>inflateInternal(inflater, R.layout.common_layout_gradient_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutGradientToolbarBinding bind(@NonNull View view) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // For a tree already inflated from this layout, for example one brought in by an include.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommonLayoutGradientToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type; a view from a different layout would not produce this
    // binding.
    return (CommonLayoutGradientToolbarBinding)bind(component, view, R.layout.common_layout_gradient_toolbar);
  }
}
