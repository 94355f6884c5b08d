/*
 * Binds MaterialEntity items to the creator_item_material layout for a RecyclerView. Each row's
 * binding goes to MaterialBindingLambda, which receives the item, its holder and this adapter.
 */
package com.obsavel.inshow.creator.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

import creator.material.MaterialBindingLambda;

public final class CreatorMaterialAdapter extends BaseQuickAdapter<MaterialEntity, BaseDataBindingHolder> {
  /**
   * Null when the adapter is built with the no-argument constructor, so any code that reads it has
   * to handle null.
   */
  public final CreatorMaterialAdapter.MaterialActionListener listener;

  public CreatorMaterialAdapter(CreatorMaterialAdapter.MaterialActionListener listener) {
    super(R.layout.creator_item_material);
    this.listener = listener;
  }

  public CreatorMaterialAdapter() {
    this(null);
  }

  @Override
  public void convert(final BaseDataBindingHolder holder,
      final MaterialEntity item) {
    BaseAdapterKt.executeBinding(holder, new MaterialBindingLambda(item, holder, this));
  }

  public interface MaterialActionListener extends OnUserActionListener<MaterialEntity> {
    /**
     * Click callback carrying the tapped entity and its position.
     */
    void onMaterialClick(MaterialEntity entity, int position);
  }

}
