/*
 * Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener of the Google Mobile Ads SDK
 * (play-services-ads), which cannot be had in this build.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
