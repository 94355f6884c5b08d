/*
 * Lists timeline entries keyed by Long values. Each row's binding is handed to
 * TimelineBindingAction, which gets this adapter and can read the coverUri, tickWidth and
 * tickCount held here.
 */
package com.obsavel.inshow.edit.ui.adapter;

import app.studio.TimelineBindingAction;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

public final class TimelineAdapter extends BaseQuickAdapter<Long, BaseDataBindingHolder> {
    public Uri coverUri;
    public int tickWidth;
    public int tickCount;

    public TimelineAdapter() {
        super(R.layout.edit_item_timeline, null);
    }

    @Override
    public void convert(BaseDataBindingHolder holder, Long item) {
        // The Long item itself is not passed on, and the action works from the adapter and holder
        // only.
        BaseAdapterKt.executeBinding(holder, new TimelineBindingAction(this, holder));
    }

}
