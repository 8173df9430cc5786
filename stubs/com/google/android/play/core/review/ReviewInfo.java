// Stand-in for Google Play In-App Review (com.google.android.play.core.review), which no registry
// serves: there is no Play Store on this host, so a review flow is always available and launching
// it completes at once without showing anything.
package com.google.android.play.core.review;

/** A granted review flow, handed from requestReviewFlow to launchReviewFlow. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
