/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. A load fills (or reports no fill, see LoadAdError) on the main
 * thread: the view then holds a plain banner, one solid strip of its ad size with the word "Ad", and
 * the listener hears onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Size and unit id can be set once only, as in the real SDK. */
    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fill = LoadAdError.fills();
        LoadAdError.postToMain(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
                    return;
                }
                showBanner();
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    private void showBanner() {
        removeAllViews();
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xFFFFC857);
        banner.setGravity(Gravity.CENTER);
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        float density = getResources().getDisplayMetrics().density;
        addView(banner, new LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density), Gravity.CENTER));
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}
