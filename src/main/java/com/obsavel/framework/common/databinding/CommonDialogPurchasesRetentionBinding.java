/*
 * Binds the common_dialog_purchases_retention layout to seven required child views: four image
 * views, a RelativeLayout and two text views. inflate creates the tree and passes its root to
 * bind, and the private constructor simply stores the results. bind tries each id in turn, so a
 * failure always names the first absent view in that order, and a ConstraintLayout root is
 * required.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and non-null once constructed. The binding cannot be rebound to another
 * tree; a new bind call creates a new instance.
 */
public final class CommonDialogPurchasesRetentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivContinue;

  @NonNull
  public final AppCompatImageView ivQuit;

  @NonNull
  public final RelativeLayout llPurchaseMonth;

  @NonNull
  public final RobotoBoldTextView tvFreeTrial;

  @NonNull
  public final RobotoRegularTextView tvTopSubGuideDes;

  private CommonDialogPurchasesRetentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionClose, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivContinue, @NonNull AppCompatImageView ivQuit,
      @NonNull RelativeLayout llPurchaseMonth, @NonNull RobotoBoldTextView tvFreeTrial,
      @NonNull RobotoRegularTextView tvTopSubGuideDes) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.ivArrow = ivArrow;
    this.ivContinue = ivContinue;
    this.ivQuit = ivQuit;
    this.llPurchaseMonth = llPurchaseMonth;
    this.tvFreeTrial = tvFreeTrial;
    this.tvTopSubGuideDes = tvTopSubGuideDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static CommonDialogPurchasesRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static CommonDialogPurchasesRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets its layout params apply while the returned
    // view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.common_dialog_purchases_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in sequence. Each assigns id before searching, so a failure at any step
   * leaves id naming that step's view; for example, an absent iv_quit is reported even when
   * tv_free_trial is also absent.
   */
  @NonNull
  public static CommonDialogPurchasesRetentionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every null check breaks to the shared error path below, so the constructor runs only when
    // all seven lookups succeed.
    missingId: {
      id = R.id.actionClose;
      AppCompatImageView actionClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_continue;
      AppCompatImageView ivContinue = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      AppCompatImageView ivQuit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.ll_purchase_month;
      RelativeLayout llPurchaseMonth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseMonth == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      RobotoBoldTextView tvFreeTrial = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_top_sub_guide_des;
      RobotoRegularTextView tvTopSubGuideDes = (RobotoRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopSubGuideDes == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new CommonDialogPurchasesRetentionBinding((ConstraintLayout) rootView, actionClose,
          ivArrow, ivContinue, ivQuit, llPurchaseMonth, tvFreeTrial, tvTopSubGuideDes);
    }
    // Resolves the remembered id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
