/*
 * Counts down on a text view, showing the seconds left before an ad starts. When time runs out, it
 * calls the given listener with that text view as the clicked view.
 */
package com.obsavel.lib_ad.adutils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.obsavel.lib_ad.R;

public final class AdCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView textView;
    private final View.OnClickListener adShowListener;

    public AdCountDownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval, View.OnClickListener adShowListener) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.adShowListener = adShowListener;
    }

    public void onFinish() {
        this.textView.setText(context.getString(R.string.ad_video_start_later, "1"));
        this.adShowListener.onClick(this.textView);
    }

    public void onTick(long millisUntilFinished) {
        // Whole seconds are rounded up: 2500 ms left shows 3 and 999 ms shows 1, so the label
        // never reads 0.
        this.textView.setText(context.getString(R.string.ad_video_start_later, String.valueOf(millisUntilFinished / 1000L + 1)));
    }
}
