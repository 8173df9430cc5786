package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Kind 0 (the three-argument form): shares a text through the system chooser, with a title.
 * Kind 1 and 2: open an Instagram post (first = its code) or a TikTok video (first = its id,
 * second = the user) in the browser or the site's app.
 */
class ShareTextTask(val activity: Activity, val first: String, val second: String, val kind: Int) : () -> Unit {
    /**
     * In kind 0, first is the chooser title and second is the shared text.
     */
    constructor(activity: Activity, title: String, text: String) : this(activity, title, text, 0)

    override fun invoke() {
        // Kinds 1 and 2 start no chooser, and the system picks the app for the URL. Any kind other
        // than 0 and 1 opens the TikTok URL.
        when (kind) {
            0 -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, second)
                activity.startActivity(Intent.createChooser(intent, first))
            }
            1 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/p/$first/")))
            else -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@$second/video/$first")))
        }
    }
}
