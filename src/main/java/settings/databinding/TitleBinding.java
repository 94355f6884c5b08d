/*
 * Declares a binding for a layout with a single title text view. TitleBindingImpl passes that view
 * in and implements setTitle by storing mTitle and scheduling a rebind.
 */
package settings.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class TitleBinding extends ViewDataBinding {
  public String mTitle;

  public final RobotoMediumTextView titleView;

  public TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setTitle(String title);
}
