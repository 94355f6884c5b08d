/*
 * Declares a binding for one list row that shows an icon and a name for a VipBenefit item. It
 * stores the two views handed in, and TrialItemBindingImpl implements setItem by recording mItem
 * and scheduling a rebind.
 */
package settings.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.settings.ui.adapter.PurchasesTrialAdapter.VipBenefit;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public abstract class TrialItemBinding extends ViewDataBinding {
  public VipBenefit mItem;

  public final AppCompatImageView iconView;

  public final RobotoBoldTextView nameView;

  public TrialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, RobotoBoldTextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.nameView = nameView;
  }

  public abstract void setItem(VipBenefit item);
}
