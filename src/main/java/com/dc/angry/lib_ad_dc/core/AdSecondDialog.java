/*
 * Asks over the ad activity whether to quit. Continuing runs the given callback; quitting reports
 * a cancelled watch to the ad service and then finishes the activity.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.app.AlertDialog;

/** "Really quit?": going on resumes the video, quitting ends the ad without reward. */
class AdSecondDialog {
    private final Activity activity;
    private final Runnable onContinue;

    AdSecondDialog(Activity activity, Runnable onContinue) {
        this.activity = activity;
        this.onContinue = onContinue;
    }

    void show() {
        // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
        new AlertDialog.Builder(activity)
                .setMessage("Quit now and lose the reward?")
                .setCancelable(false)
                .setPositiveButton("Keep watching", (d, w) -> onContinue.run())
                .setNegativeButton("Quit", (d, w) -> {
                    DcAdService.getInstance().onComplete(false, AdShowStatus.AD_CANCEL_WATCH);
                    activity.finish();
                })
                .show();
    }
}
