/*
 * Abstract binding base for a material item. It holds the card and thumbnail views plus position,
 * listener and material fields, and declares one abstract setter for each of those three values
 * that a subclass must implement.
 */
package creator.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter;

public abstract class MaterialItemBindingBase extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView thumbnailImage;

  /**
   * Boxed, so it can hold null.
   */
  public Integer mPosition;

  public CreatorMaterialAdapter.MaterialActionListener mListener;

  public MaterialEntity mMaterial;

  public MaterialItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.thumbnailImage = thumbnailImage;
  }

  /**
   * Abstract, so each subclass decides how the value is stored and bound.
   */
  public abstract void setPosition(Integer Position);

  public abstract void setListener(CreatorMaterialAdapter.MaterialActionListener Listener);

  public abstract void setMaterial(MaterialEntity Material);
}
