/*
 * Shows each string in the adapter's list as one row of the purchases point layout; convert wraps
 * the row's string in a PointBinder, and executeBinding applies it to that row's data binding.
 */
package com.obsavel.inshow.settings.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import binding.PointBinder;

public final class PurchasesPointAdapter extends BaseQuickAdapter<String, BaseDataBindingHolder<?>> {
    public PurchasesPointAdapter() {
        super(R.layout.settings_item_purchases_point, null);
    }

    @Override
    public void convert(BaseDataBindingHolder<?> holder, String item) {
        BaseAdapterKt.executeBinding(holder, new PointBinder(item));
    }
}
