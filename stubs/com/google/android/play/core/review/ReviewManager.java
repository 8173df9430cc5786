// Stand-in for Google Play In-App Review (com.google.android.play.core.review), which no registry
// serves: there is no Play Store on this host, so a review flow is always available and launching
// it completes at once without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
