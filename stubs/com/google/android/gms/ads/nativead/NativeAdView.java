/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAdView of the Google Mobile Ads SDK
 * (play-services-ads), which cannot be had in this build: the app's own layout of a native ad. It
 * keeps the asset views the app names; setNativeAd fills the media view with the ad's plain media,
 * one solid colour.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {

    private static final int MEDIA_COLOUR = 0xFF2A9D8F;

    private MediaView mediaView;
    private View headlineView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (mediaView != null) mediaView.setBackgroundColor(MEDIA_COLOUR);
    }
}
