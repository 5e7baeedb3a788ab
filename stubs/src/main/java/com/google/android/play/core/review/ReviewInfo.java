// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review, not served): the token of one
// review flow, good for one launch.
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;
    boolean used;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
