/*
 * Holds the checkbox of the common_item_rate_us_feedback layout along with two layout variables: a
 * click listener and an Integer feedback value. Callers set the variables through the abstract
 * setters. In the concrete binding, these mark the value dirty and schedule a rebind. The getters
 * only return the stored fields. The static inflate and bind overloads create or wrap the view
 * tree through ViewDataBinding using this layout's id.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

public abstract class CommonItemRateUsFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox feedbackRadio;

  /**
   * Filled by setListener. Assigning the field directly skips the dirty bit and the rebind that
   * the setter requests.
   */
  public OnUserActionListener mListener;

  /**
   * Nullable; the concrete binding unboxes null to 0 before showing it as text, but passes it to
   * the listener as null.
   */
  public Integer mFeedback;

  public CommonItemRateUsFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox feedbackRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackRadio = feedbackRadio;
  }

  /**
   * In the concrete binding this stores the value, raises a dirty bit, notifies property observers
   * and requests a rebind; null is accepted.
   */
  public abstract void setListener(@Nullable OnUserActionListener listener);

  @Nullable
  public OnUserActionListener getListener() {
    return mListener;
  }

  /**
   * A change here is what updates the row text on the next pass.
   */
  public abstract void setFeedback(@Nullable Integer feedback);

  @Nullable
  public Integer getFeedback() {
    return mFeedback;
  }

  @NonNull
  public static CommonItemRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the row is inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CommonItemRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller must add the row to a container itself, for example in a list
    // adapter.
    return ViewDataBinding.<CommonItemRateUsFeedbackBinding>inflateInternal(inflater, R.layout.common_item_rate_us_feedback, null, false, component);
  }

  @NonNull
  public static CommonItemRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Keeps root and attachToRoot and fills in a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CommonItemRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is a list parent and attachToRoot is false, root supplies layout parameters
    // without adding the row.
    return ViewDataBinding.<CommonItemRateUsFeedbackBinding>inflateInternal(inflater, R.layout.common_item_rate_us_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static CommonItemRateUsFeedbackBinding bind(@NonNull View view) {
    DataBindingComponent defaults = DataBindingUtil.getDefaultComponent();
    // Wraps a view already inflated from this layout; nothing is inflated here.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommonItemRateUsFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from common_item_rate_us_feedback.
    return (CommonItemRateUsFeedbackBinding)bind(component, view, R.layout.common_item_rate_us_feedback);
  }
}
