/*
 * Wraps the view tree of the common_dialog_edit_resolution layout and exposes its five required
 * child views as final fields. Callers either inflate the layout, which hands the new root to
 * bind, or pass an already inflated root straight to bind. bind looks up each child by id, and the
 * private constructor only stores what bind found. If any child is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoBoldButton;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CommonDialogEditResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoBoldButton btnExport;

  @NonNull
  public final FrameLayout ll1080;

  @NonNull
  public final RelativeLayout ll480;

  @NonNull
  public final RelativeLayout ll720;

  @NonNull
  public final RobotoRegularTextView textDialogTip;

  private CommonDialogEditResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoBoldButton btnExport, @NonNull FrameLayout ll1080, @NonNull RelativeLayout ll480,
      @NonNull RelativeLayout ll720, @NonNull RobotoRegularTextView textDialogTip) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.ll1080 = ll1080;
    this.ll480 = ll480;
    this.ll720 = ll720;
    this.textDialogTip = textDialogTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the root stays detached.
   */
  @NonNull
  public static CommonDialogEditResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static CommonDialogEditResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the layout root in hand
    // for bind. Inflating with attach set to true would return the parent instead, while the
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.common_dialog_edit_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order and stops at the first one it cannot find. Casting
   * rootView to ConstraintLayout throws ClassCastException if the root is of another type.
   */
  @NonNull
  public static CommonDialogEditResolutionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, with id still holding the view that was not found.
    missingId: {
      id = R.id.btnExport;
      RobotoBoldButton btnExport = (RobotoBoldButton) ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.ll1080;
      FrameLayout ll1080 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll1080 == null) {
        break missingId;
      }

      id = R.id.ll480;
      RelativeLayout ll480 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll480 == null) {
        break missingId;
      }

      id = R.id.ll720;
      RelativeLayout ll720 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll720 == null) {
        break missingId;
      }

      id = R.id.textDialogTip;
      RobotoRegularTextView textDialogTip = (RobotoRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDialogTip == null) {
        break missingId;
      }

      return new CommonDialogEditResolutionBinding((ConstraintLayout) rootView, btnExport, ll1080,
          ll480, ll720, textDialogTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent ll480,
    // for example, is reported by its resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
