package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (com.github.xiaohaibin:XBanner, a JitPack library that cannot be fetched
 * here): shows one banner item at a time in an ImageView, moves to the next one every few seconds,
 * lets the image loader fill the view and reports taps with the shown item.
 */
public class XBanner extends FrameLayout {

    /** Told which item was tapped. */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /** Loads one item's image into its view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 5000L;

    private final List<BaseBannerInfo> data = new ArrayList<>();
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                showItem((current + 1) % data.size());
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };
    private OnItemClickListener onItemClickListener;
    private XBannerAdapter onBannerPageListener;
    private int current;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null && current < data.size()) {
                onItemClickListener.onItemClick(this, data.get(current), v, current);
            }
        });
    }

    public void setBannerData(List<? extends BaseBannerInfo> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        handler.removeCallbacks(autoPlay);
        showItem(0);
        handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public XBannerAdapter getOnBannerPageListener() {
        return onBannerPageListener;
    }

    public void setOnBannerPageListener(XBannerAdapter adapter) {
        onBannerPageListener = adapter;
        showItem(current);
    }

    private void showItem(int position) {
        current = position;
        if (onBannerPageListener != null && position < data.size()) {
            onBannerPageListener.loadBanner(this, data.get(position), imageView, position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
