/*
 * Gives typed access to the single text view inside the CardView root of the
 * common_dialog_evaluate_use_text layout. Inflation produces the tree and passes it to bind, which
 * requires tv_content to be present.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CommonDialogEvaluateUseTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RobotoRegularTextView tvContent;

  private CommonDialogEvaluateUseTextBinding(@NonNull CardView rootView,
      @NonNull RobotoRegularTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogEvaluateUseTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding the root manually after a non-attaching inflate keeps the returned root equal to the
   * layout's own root. parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static CommonDialogEvaluateUseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_evaluate_use_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, so the id must belong to a descendant.
   */
  @NonNull
  public static CommonDialogEvaluateUseTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_content;
      RobotoRegularTextView tvContent = (RobotoRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException.
      return new CommonDialogEvaluateUseTextBinding((CardView) rootView, tvContent);
    }
    // Reached only when tv_content was not found; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
