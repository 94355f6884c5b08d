/*
 * Holds the ConstraintLayout root of common_dialog_loading together with its progress bar and text
 * view. Either inflate path ends in bind, which resolves the progress bar and then the text by id.
 * bind builds the binding only when both are found and otherwise throws NullPointerException
 * naming the absent view.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavel.framework.common.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CommonDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar commonProgressbar;

  @NonNull
  public final AppCompatTextView loadingText;

  private CommonDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar commonProgressbar, @NonNull AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.commonProgressbar = commonProgressbar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the addView call throws NullPointerException.
   * Callers that only need the view should use the single-argument overload.
   */
  @NonNull
  public static CommonDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported: if both views are absent, the message names
   * common_progressbar.
   */
  @NonNull
  public static CommonDialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_progressbar;
      ProgressBar commonProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (commonProgressbar == null) {
        break missingId;
      }

      id = R.id.loadingText;
      AppCompatTextView loadingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Both children are guaranteed
      // non-null at this point.
      return new CommonDialogLoadingBinding((ConstraintLayout) rootView, commonProgressbar,
          loadingText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
