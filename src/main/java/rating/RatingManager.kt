package rating

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.video.downloader.activity.MainActivity

/**
 * The rating prompt: the in-app review service, the review flow granted ahead of time, and the
 * counters ([conditions]: preference key to the least value) that must be reached before asking.
 */
class RatingManager(context: Context, val conditions: Map<String, Int>) {
    val reviewManager: ReviewManager? = ReviewManagerFactory.create(context)
    /**
     * Null until a review flow is granted, and while it is null rate() opens the store page
     * instead.
     */
    var reviewInfo: ReviewInfo? = null

    /** The prompt MainActivity shows on back from home. */
    fun Dialog(): DialogFragment = RatingDialog()

    /**
     * Asks for a rating. "Rate now" starts the review flow of the activity's rating manager, or
     * opens the app's store page when no flow was granted; "Later" only closes.
     */
    class RatingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_msg)
                .setPositiveButton(R.string.rating_rate_button_label) { _, _ -> rate() }
                .setNegativeButton(R.string.rating_later_button_label, null)
                .create()

        private fun rate() {
            // The dialog may be detached by the time the button is pressed, and then nothing
            // happens.
            val activity = activity ?: return
            // Any other host activity falls through to the store page.
            val manager = (activity as? MainActivity)?.ratingManager
            val info = manager?.reviewInfo
            // Launching the in-app review needs both the service and a granted flow.
            if (manager?.reviewManager != null && info != null) {
                manager.reviewManager.launchReviewFlow(activity, info)
            } else {
                val uri = Uri.parse("market://details?id=" + activity.packageName)
                // startActivity throws when no app handles market: links, and runCatching swallows
                // that so the press only closes the dialog.
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            }
        }
    }
}
