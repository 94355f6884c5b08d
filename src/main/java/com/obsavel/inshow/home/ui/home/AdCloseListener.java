/*
 * Runs when an interstitial ad closes and, if it was asked to, moves the home ViewPager to a saved
 * page.
 */
package com.obsavel.inshow.home.ui.home;

import com.obsavel.lib_ad.listener.AdInterstitialListener;

import app.databinding.HomeFragmentBinding;

public final class AdCloseListener implements AdInterstitialListener {

    public final boolean shouldScroll;
    public final HomeFragmentBinding binding;
    public final int position;

    public AdCloseListener(boolean shouldScroll, HomeFragmentBinding binding, int position) {
        this.shouldScroll = shouldScroll;
        this.binding = binding;
        this.position = position;
    }

    @Override
    public void adClose(boolean isSuccess) {
        // The isSuccess flag is ignored, so the page changes whenever shouldScroll was true when
        // the listener was created.
        if (shouldScroll) {
            binding.viewPager.setCurrentItem(position);
        }
    }

}
