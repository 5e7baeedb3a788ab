/* Stand-in for the Google Mobile Ads SDK (play-services-ads): only the members the SDK calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubFullScreenAd;

/** Loads (see StubFullScreenAd) and shows: opened, paid, dismissed. */
public class InterstitialAd extends StubFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (fills(adUnitId)) callback.onAdLoaded(new InterstitialAd());
            else callback.onAdFailedToLoad(noFill());
        });
    }

    public void show(Activity activity) {
        play(activity, null);
    }
}
