/*
 * Handles button presses from the account dialogs shown by HomeFragment. Kind 0 is the logout
 * prompt, kind 1 is the login prompt, and any other kind is the login-required prompt. A positive
 * press starts LoginActivity through the fragment's loginLauncher, passing a which_type extra and
 * a page URL. A negative press logs a cancel event instead.
 */
package app.loading

import android.content.DialogInterface
import android.content.Intent
import com.all.social.video.downloader.R
import com.video.downloader.activity.LoginActivity
import analytics.FirebaseAnalyticsHelper

/**
 * Used as a (dialog, positive) callback. The kind is fixed at construction and picks the branch in
 * onDialogButton.
 */
class LoginDialogListener(private val fragment: HomeFragment, private val kind: Int) : (DialogInterface, Boolean) -> Unit {
    override fun invoke(dialog: DialogInterface, positive: Boolean) = onDialogButton(dialog, positive)

    private fun onDialogButton(dialog: DialogInterface, positive: Boolean) {
        when (kind) {
            0 -> {
                val activity = fragment.activity
                // When the activity is gone or finishing, the method returns without even
                // dismissing the dialog, so no Intent is built against an ending activity.
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    return
                }
                dialog.dismiss()
                if (positive) {
                    val intent = Intent(fragment.activity, LoginActivity::class.java).apply {
                        putExtra("which_type", "logout")
                        putExtra("load_url", "https://m.facebook.com")
                    }
                    // If loginLauncher is null, the dialog still closes but no login screen opens.
                    fragment.loginLauncher?.launch(intent)
                } else {
                    // runCatching keeps an analytics failure from escaping the click handler.
                    runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("logout_facebook_popup_cancel", null) }
                }
            }
            1 -> {
                val activity = fragment.activity
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    return
                }
                dialog.dismiss()
                if (positive) {
                    val intent = Intent(fragment.context, LoginActivity::class.java).apply {
                        putExtra("which_type", "login")
                        putExtra("load_url", fragment.requireContext().getString(R.string.facebook_login_url))
                    }
                    fragment.loginLauncher?.launch(intent)
                } else {
                    runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("login_facebook_popup_cancel", null) }
                }
            }
            else -> {
                val activity = fragment.activity
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    return
                }
                dialog.dismiss()
                if (positive) {
                    val intent = Intent(fragment.context, LoginActivity::class.java).apply {
                        putExtra("which_type", "login")
                        putExtra("load_url", fragment.requireContext().getString(R.string.facebook_login_url))
                        // Only this branch adds dismiss_when_logged_in; otherwise it matches kind
                        // 1.
                        putExtra("dismiss_when_logged_in", true)
                    }
                    fragment.loginLauncher?.launch(intent)
                } else {
                    runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("login_facebook_popup_cancel", null) }
                }
            }
        }
    }
}
