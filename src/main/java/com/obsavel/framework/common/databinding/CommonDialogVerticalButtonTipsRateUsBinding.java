/*
 * Exposes the views of the common_dialog_vertical_button_tips_rate_us layout as typed final
 * fields: a title, a content text, five rating images, a finger image, and a negative and a
 * positive action button. The static inflate overloads create a new view tree, and the bind
 * overloads wrap one that already exists. Both route through ViewDataBinding with this layout's
 * id, which yields the concrete binding. The constructor only stores the views it is handed, so
 * every field is fixed once the binding exists.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoLightTextView;

public abstract class CommonDialogVerticalButtonTipsRateUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRateFinger;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout lnDialogReteUs;

  @NonNull
  public final DialogActionButton mdButtonNegative;

  @NonNull
  public final DialogActionButton mdButtonPositive;

  /**
   * rate1 through rate5 are five separate fields, not a collection, so code that treats them as a
   * row has to address each one by name.
   */
  @NonNull
  public final ImageView rate1;

  @NonNull
  public final ImageView rate2;

  @NonNull
  public final ImageView rate3;

  @NonNull
  public final ImageView rate4;

  @NonNull
  public final ImageView rate5;

  @NonNull
  public final RobotoLightTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters arrive already located in the inflated tree. Their order here must match
   * the order in which the subclass casts its bindings array, or a view would land in the wrong
   * field.
   */
  public CommonDialogVerticalButtonTipsRateUsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRateFinger, LinearLayout layoutBottom,
      RelativeLayout lnDialogReteUs, DialogActionButton mdButtonNegative,
      DialogActionButton mdButtonPositive, ImageView rate1, ImageView rate2, ImageView rate3,
      ImageView rate4, ImageView rate5, RobotoLightTextView tvContent, TextView tvTitle) {
    // The superclass is given the component, the root view and the count of observed local fields
    // before any view is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRateFinger = ivRateFinger;
    this.layoutBottom = layoutBottom;
    this.lnDialogReteUs = lnDialogReteUs;
    this.mdButtonNegative = mdButtonNegative;
    this.mdButtonPositive = mdButtonPositive;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rate4 = rate4;
    this.rate5 = rate5;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Supplies null as the component and delegates, so this overload behaves like the
    // four-argument form with no parent.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, no parent layout parameters are applied to the
    // root, and the caller must add the returned root view to its own container.
    return ViewDataBinding.<CommonDialogVerticalButtonTipsRateUsBinding>inflateInternal(inflater, R.layout.common_dialog_vertical_button_tips_rate_us, null, false, component);
  }

  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // root and attachToRoot go straight to the inflater. When attachToRoot is true the new tree is
    // added to root; when it is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CommonDialogVerticalButtonTipsRateUsBinding>inflateInternal(inflater, R.layout.common_dialog_vertical_button_tips_rate_us, root, attachToRoot, component);
  }

  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding bind(@NonNull View view) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // bind does not inflate. It wraps a view tree that must already have come from this same
    // layout.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommonDialogVerticalButtonTipsRateUsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type; a view from
    // another layout would not yield one.
    return (CommonDialogVerticalButtonTipsRateUsBinding)bind(component, view, R.layout.common_dialog_vertical_button_tips_rate_us);
  }
}
