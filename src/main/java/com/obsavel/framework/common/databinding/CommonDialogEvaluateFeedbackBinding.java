/*
 * Binds the common_dialog_evaluate_feedback layout, whose root is a LinearLayout, to typed
 * references for its edit field and title. inflate builds the tree and delegates to bind. bind
 * resolves both children by id and throws if either is absent.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CommonDialogEvaluateFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final RobotoBoldTextView titleText;

  private CommonDialogEvaluateFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull RobotoBoldTextView titleText) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogEvaluateFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it without a
   * check.
   */
  @NonNull
  public static CommonDialogEvaluateFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that bind receives the layout root and not the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.common_dialog_evaluate_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks et_content first and titleText second. A layout lacking both therefore reports only
   * et_content.
   */
  @NonNull
  public static CommonDialogEvaluateFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_content;
      AppCompatEditText etContent = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.titleText;
      RobotoBoldTextView titleText = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view whose type is not
      // LinearLayout.
      return new CommonDialogEvaluateFeedbackBinding((LinearLayout) rootView, etContent, titleText);
    }
    // Converts the failing id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
