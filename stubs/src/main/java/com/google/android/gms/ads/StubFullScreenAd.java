/* Stand-in for the Google Mobile Ads SDK (play-services-ads): only the members the SDK calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * What the stand-in's full-screen ads share: a load answers on the main thread with a filled ad (or no fill
 * for a unit id containing "no-fill"); a show reports opened, paid, (reward,) dismissed; an ad shows once.
 */
public abstract class StubFullScreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseInfo responseInfo =
            new ResponseInfo(UUID.randomUUID().toString(), "com.google.ads.mediation.admob.AdMobAdapter");
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.contains("no-fill");
    }

    protected static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Plays the ad: {@code reward} runs between the paid event and the dismissal when not null. */
    protected void play(Activity activity, Runnable reward) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown || activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(shown
                            ? new AdError(FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown.", "com.google.android.gms.ads")
                            : new AdError(FullScreenContentCallback.ERROR_CODE_APP_NOT_IN_FOREGROUND, "The app is not in the foreground.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_TYPE_ESTIMATED, "USD", 1500L));
            }
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
