/*
 * Shows saved faces as strings with the creator_item_saved_face layout, loading them once from
 * AIFacePref in the constructor. FaceItemBindingLambda binds each row with the item, this adapter
 * and the holder.
 */
package com.obsavel.inshow.creator.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.mmkv.AIFacePref;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import creator.material.FaceItemBindingLambda;

public final class SavedFacesAdapter extends BaseQuickAdapter<String, BaseDataBindingHolder> {
  public static final int ITEM_TYPE_FACE = 0;
  public int selectedIndex;

  public SavedFacesAdapter() {
    super(R.layout.creator_item_saved_face);
    // A snapshot: faces saved after construction do not appear unless the list is replaced.
    setList(AIFacePref.INSTANCE.getAllFaces());
  }

  @Override
  public void convert(final BaseDataBindingHolder holder,
      final String item) {
    BaseAdapterKt.executeBinding(holder, new FaceItemBindingLambda(item, this, holder));
  }

}
