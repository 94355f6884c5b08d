/*
 * Abstract binding base that keeps an action button and a tips list as final fields. A subclass
 * maps both views from its layout and passes them in through this constructor.
 */
package creator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.lib_roboto.RobotoBoldTextView;

public abstract class ActionBindingBase extends ViewDataBinding {
  public final RobotoBoldTextView actionButton;

  public final RecyclerView tipsList;

  public ActionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoBoldTextView actionButton, RecyclerView tipsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.tipsList = tipsList;
  }
}
