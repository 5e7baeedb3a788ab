/* Stand-in for the Google Mobile Ads SDK (play-services-ads): only the members the SDK calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubFullScreenAd;

/**
 * Loads (see StubFullScreenAd) and shows: opened, paid, reward earned, dismissed. A test's own call to
 * {@link #setUserWatchesToEnd(boolean)} with false makes the user close the ad before the reward.
 */
public class RewardedAd extends StubFullScreenAd {
    private static volatile boolean userWatchesToEnd = true;

    public static void setUserWatchesToEnd(boolean watches) {
        userWatchesToEnd = watches;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (fills(adUnitId)) callback.onAdLoaded(new RewardedAd());
            else callback.onAdFailedToLoad(noFill());
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean toEnd = userWatchesToEnd;
        play(activity, toEnd ? () -> listener.onUserEarnedReward(new RewardItem()) : null);
    }
}
