/*
 * Stand-in for com.google.android.gms.ads.nativead.MediaView of the Google Mobile Ads SDK
 * (play-services-ads), which cannot be had in this build: the place of a native ad's media, which
 * NativeAdView fills with a solid colour when it is given an ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
