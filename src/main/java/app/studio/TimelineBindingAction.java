/*
 * Binds one timeline thumbnail. It sizes the image view from the adapter's tick values. When the
 * adapter has a cover URI, it also loads the video frame at the time held in the adapter's data
 * for this holder's position. Glide decodes that frame at the view's size and skips the disk
 * cache.
 */
package app.studio;

import android.content.Context;
import android.view.ViewGroup;

import app.databinding3.ImageBindingBase;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.inshow.edit.ui.adapter.TimelineAdapter;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TimelineBindingAction extends Lambda implements Function1 {
    public final TimelineAdapter $adapter;
    public final BaseDataBindingHolder<ImageBindingBase> $holder;

    @Override
    public Object invoke(Object obj) {
        ImageBindingBase imageBindingBase = (ImageBindingBase) obj;
        // ViewGroup.LayoutParams takes width then height, so tickCount sets the width and
        // tickWidth the height, both in pixels.
        imageBindingBase.image.setLayoutParams(new ViewGroup.LayoutParams(this.$adapter.tickCount, this.$adapter.tickWidth));
        // Without a cover URI only the size is set and no frame is loaded.
        if (this.$adapter.coverUri != null) {
            Context context = this.$holder.itemView.getContext();
            // The layout position must be a valid index into getData(), whose entries must be
            // Numbers.
            int layoutPosition = this.$holder.getLayoutPosition();
            // Glide's frameOf takes the frame time in microseconds, so each data entry is a time
            // in the video.
            BaseRequestOptions<?> frameOf = RequestOptions.frameOf(((Number) this.$adapter.getData().get(layoutPosition)).longValue());
            Intrinsics.checkNotNullExpressionValue(frameOf, "frameOf(data[position])");
            // NONE disables disk caching, so the frame is decoded from the source on each bind
            // that misses the memory cache.
            RequestOptions diskCacheStrategyOf = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            Intrinsics.checkNotNullExpressionValue(diskCacheStrategyOf, "diskCacheStrategyOf(DiskCacheStrategy.NONE)");
            // The override uses the same width and height as the layout params, so the decoded
            // bitmap matches the view.
            GlideApp.with(context).load(this.$adapter.coverUri).apply(frameOf.override(this.$adapter.tickCount, this.$adapter.tickWidth)).apply(diskCacheStrategyOf).into(imageBindingBase.image);
        }
        return Unit.INSTANCE;
    }

    public TimelineBindingAction(TimelineAdapter timelineAdapter, BaseDataBindingHolder<ImageBindingBase> baseDataBindingHolder) {
        super(1);
        this.$adapter = timelineAdapter;
        this.$holder = baseDataBindingHolder;
    }
}
