// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play In-App Review, not served). Its manager
// hands out a review token for the app's package and completes a launch on a live activity without telling whether
// the user reviewed (as Play does); a token launched twice, or a launch on a finished activity, fails.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.Factory.success(new ReviewInfo(packageName));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (activity == null || activity.isFinishing()) {
                    return Task.Factory.failure(new IllegalStateException("no live activity to show the review flow"));
                }
                if (reviewInfo == null || reviewInfo.used || !packageName.equals(reviewInfo.packageName)) {
                    return Task.Factory.failure(new IllegalArgumentException("review info already used or not this app's"));
                }
                reviewInfo.used = true;
                return Task.Factory.success(null);
            }
        };
    }
}
