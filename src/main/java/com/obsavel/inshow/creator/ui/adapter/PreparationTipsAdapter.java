/*
 * Shows every PreparationTips constant, in declaration order, with the creator_item_preparation
 * layout. The list is fixed at construction, and PreparationTipsBindingLambda binds each row from
 * the tip alone.
 */
package com.obsavel.inshow.creator.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;
import com.obsavel.inshow.creator.data.entity.PreparationTips;


import creator.material.PreparationTipsBindingLambda;

public final class PreparationTipsAdapter extends BaseQuickAdapter<PreparationTips, BaseDataBindingHolder> {
  public PreparationTipsAdapter() {
    super(R.layout.creator_item_preparation);
    // Copied into an ArrayList because Arrays.asList is fixed-size; the copy lets the adapter add
    // or remove items later.
    this.setNewInstance(new java.util.ArrayList<>(java.util.Arrays.asList(PreparationTips.values())));
  }

  @Override
  public void convert(final BaseDataBindingHolder holder,
      final PreparationTips item) {
    BaseAdapterKt.executeBinding(holder, new PreparationTipsBindingLambda(item));
  }
}
