/*
 * Stand-in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. A native load fills (or reports no fill, see LoadAdError) on the
 * main thread: the native-ad listener gets a plain NativeAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Builds a loader from its listeners, then reports each loadAd on the main thread to one of them,
 * as a fill or as a no-fill.
 */
public class AdLoader {

    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Unlike the SDK, which fetches an ad for its unit, this ignores the request and lets
     * LoadAdError.fills() decide the outcome; a fill delivers an empty NativeAd.
     */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        final boolean fill = LoadAdError.fills();
        LoadAdError.postToMain(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (!fill) {
                    if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
                } else if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new NativeAd() {
                    });
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options, like the context and ad unit id, are stored but never read here, whereas
         * the SDK applies them to the load.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
