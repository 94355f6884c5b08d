/*
 * Declares a binding whose concrete subclass receives one Integer count through setCount and keeps
 * it in mCount.
 */
package settings.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CountBinding extends ViewDataBinding {
  public Integer mCount;

  public CountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCount(Integer count);
}
