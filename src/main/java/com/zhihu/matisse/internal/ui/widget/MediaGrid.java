/*
 * Builds a square picker cell in code: a center-cropped thumbnail filling the frame, with a
 * CheckView pinned to the top-right corner. bind stores the item, holder and listener, sets the
 * check number and asks the configured image engine for a thumbnail sized to one grid column.
 * onClick later hands those stored values to the listener.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import entity.MediaItem;
import selection.MediaConfig;

/**
 * A square cell of the picker's grid: the item's thumbnail with its check in the corner. A tap on
 * the cell is a tap on the thumbnail; the check has its own.
 */
public class MediaGrid extends FrameLayout implements View.OnClickListener {
    /** What hears the taps of a cell. */
    public interface OnMediaGridClickListener {
        void onAppendClicked(ImageView appendImg, MediaItem item, RecyclerView.ViewHolder holder);

        void onCheckViewClicked(CheckView checkView, MediaItem item, RecyclerView.ViewHolder holder);

        void onThumbnailClicked(ImageView thumbnail, MediaItem item, RecyclerView.ViewHolder holder);
    }

    public final ImageView thumbnail;
    public final CheckView checkView;
    public MediaItem item;
    public RecyclerView.ViewHolder holder;
    public OnMediaGridClickListener listener;

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkView = new CheckView(context);
        // The check is 24dp across, with a quarter of that as its margin on every side; at density
        // 2 that is 48px with 12px margins.
        int size = Math.round(getResources().getDisplayMetrics().density * 24);
        LayoutParams checkParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        checkParams.setMargins(size / 4, size / 4, size / 4, size / 4);
        addView(checkView, checkParams);
        // The cell and its check share this one handler, and onClick tells them apart by the view
        // it is given.
        setOnClickListener(this);
        checkView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes every cell as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /** Shows the item with its check number (Integer.MIN_VALUE when not picked). */
    public void bind(MediaItem item, int checkedNum, RecyclerView.ViewHolder holder, OnMediaGridClickListener listener) {
        this.item = item;
        this.holder = holder;
        this.listener = listener;
        checkView.setCheckedNum(checkedNum);
        MediaConfig config = MediaConfig.MediaConfigDefaults.INSTANCE;
        if (config.imageEngine != null) {
            int spans = config.gridSpan > 0 ? config.gridSpan : 3;
            // The screen width is divided by the column count as integers before the scale
            // applies: 1080px, 3 columns and scale 0.5 give 360 * 0.5 = 180px. A span of 0 or less
            // counts as 3, and a scale of 0 or less counts as 1.
            int size = (int) (getResources().getDisplayMetrics().widthPixels / spans * (config.thumbnailScale > 0 ? config.thumbnailScale : 1f));
            config.imageEngine.loadWithPlaceholder(getContext(), size, null, thumbnail, item.uri);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first bind, or after a bind with a null listener, are ignored.
        if (listener == null) {
            return;
        }
        if (v == checkView) {
            listener.onCheckViewClicked(checkView, item, holder);
        } else {
            listener.onThumbnailClicked(thumbnail, item, holder);
        }
    }
}
