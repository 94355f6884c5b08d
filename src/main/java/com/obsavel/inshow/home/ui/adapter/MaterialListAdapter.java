/*
 * Binds a multi-type list of MaterialEntity rows, with load-more support, where each row's view
 * type picks both a layout and a cell object that does the binding. Rows of type 1 use the
 * material item layout and MaterialItemCell, and rows of type 0 use the ad layout and
 * MaterialAdCell. List updates are diffed with DiffCallback, which compares icon URLs.
 */
package com.obsavel.inshow.home.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import cell.MaterialAdCell;
import app.home.adapter.MaterialClickListener;
import cell.MaterialItemCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialListAdapter extends BaseMultiItemQuickAdapter<MaterialEntity, BaseDataBindingHolder<ViewDataBinding>> implements LoadMoreModule {

    /**
     * This is null when the adapter is built with the no-argument constructor; the cells receive
     * this adapter and can reach the listener through it.
     */
    public final MaterialClickListener clickListener;

    public MaterialListAdapter() {
        this(null);
    }

    public MaterialListAdapter(MaterialClickListener clickListener) {
        super();
        this.clickListener = clickListener;
        addItemType(1, R.layout.home_item_material_list);
        addItemType(0, R.layout.home_item_material_ad);
        setDiffCallback(new DiffCallback());
    }

    @Override
    public void convert(BaseDataBindingHolder<ViewDataBinding> holder, MaterialEntity item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Function1 callback = null;
        // A view type other than 0 or 1 leaves callback null, so that holder is not bound at all.
        switch (holder.getItemViewType()) {
            case 0:
                callback = new MaterialAdCell(item, holder, this);
                break;
            case 1:
                callback = new MaterialItemCell(item, holder, this);
                break;
        }
        if (callback != null) {
            BaseAdapterKt.executeBinding(holder, callback);
        }
    }

}
