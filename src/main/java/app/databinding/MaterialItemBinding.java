/*
 * Declares the view references for one material list item card and the three inputs a bound item
 * takes: a click listener, the MaterialEntity shown and its list position. The setters are left to
 * a subclass, so this class holds only the views and the stored listener.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.MaterialEntity;

import app.home.adapter.MaterialClickListener;

public abstract class MaterialItemBinding extends ViewDataBinding {

  public final FrameLayout itemContainer;

  public final CardView itemCard;

  public final ConstraintLayout itemLayout;

  /**
   * Holds the listener from setItemViewModel; the material and position setters have no backing
   * field here.
   */
  public MaterialClickListener mItemViewModel;

  public MaterialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemContainer, CardView itemCard, ConstraintLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.itemCard = itemCard;
    this.itemLayout = itemLayout;
  }

  public abstract void setItemViewModel(MaterialClickListener itemViewModel);

  public abstract void setMaterial(MaterialEntity material);

  public abstract void setPosition(Integer position);
}
