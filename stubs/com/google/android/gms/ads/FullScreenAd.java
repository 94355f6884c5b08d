/*
 * Part of the stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had in this
 * build: what a loaded interstitial, rewarded, rewarded interstitial or app-open ad does when the app
 * shows it. It puts a plain full-screen ad over the activity (a dialog of one solid colour with the
 * word "Ad" and a Close button) and reports to the app's FullScreenContentCallback: shown (with its
 * impression), then dismissed when the user closes it (Close or Back). A rewarded ad plays for
 * REWARD_MS on the main looper's clock; only when it has played to its end is the reward reported,
 * so a user who closes it earlier leaves with no reward. An ad shows once.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {

    /** How long a rewarded ad plays before its reward is earned. */
    public static final long REWARD_MS = 5000L;
    private static final int AD_COLOUR = 0xFF263A5C;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Kept only: the stand-in earns nothing, so no paid event is reported. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Shows the ad over the activity; rewardListener is null for a format without a reward. */
    protected final void present(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        if (shown || activity == null || activity.isFinishing()) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0,
                        shown ? "The ad has already been shown." : "No activity to show the ad.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(AD_COLOUR);
        final TextView label = new TextView(activity);
        label.setText(rewardListener == null ? "Ad" : "Rewarded ad\nWatch to the end for the reward");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        screen.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setTextSize(18);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(v -> dialog.dismiss());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(pad, pad, pad, pad);
        screen.addView(close, closeParams);
        dialog.setContentView(screen);

        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable playedToEnd = () -> {
            label.setText("Reward earned");
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
        };
        dialog.setOnDismissListener((DialogInterface d) -> {
            handler.removeCallbacks(playedToEnd);
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
        if (rewardListener != null) handler.postDelayed(playedToEnd, REWARD_MS);
    }
}
