/*
 * Shows search keywords in a single-layout list. Each KeywordsEntity is bound through a
 * SearchKeywordCell that also receives this adapter, and through it the actionListener for user
 * actions on a keyword.
 */
package com.obsavel.inshow.home.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.KeywordsEntity;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

import cell.SearchKeywordCell;

import kotlin.jvm.internal.Intrinsics;

public final class SearchKeywordsAdapter extends BaseQuickAdapter<KeywordsEntity, BaseDataBindingHolder<ViewDataBinding>> {

    public final OnUserActionListener<KeywordsEntity> actionListener;

    public SearchKeywordsAdapter(OnUserActionListener<KeywordsEntity> actionListener) {
        // Every row uses one layout, and the null data argument starts the adapter with an empty
        // list to be filled later.
        super(R.layout.home_item_search_keywords, null);
        this.actionListener = actionListener;
    }

    @Override
    public void convert(BaseDataBindingHolder<ViewDataBinding> holder, KeywordsEntity item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // A fresh cell is created on every bind, so the adapter carries no per-row state between
        // recycled holders.
        BaseAdapterKt.executeBinding(holder, new SearchKeywordCell(item, this));
    }
}
