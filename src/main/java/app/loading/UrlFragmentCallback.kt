/*
 * Reacts to values pushed to HomeFragment, with the kind fixed at construction choosing both the
 * expected value type and the reaction. Booleans (kinds 0 and 2 and any other unlisted kind) drive
 * the invalid-URL dialog, the login icon and the URL-check progress dialog. Strings (kinds 1 and
 * 3) start a URL check or open login dialogs. MediaInfo values (kinds 4, 6 and 7) refresh a list
 * row, show details or confirm deletion; kind 5 updates a count badge and kind 8 shows found
 * media. invoke casts and dispatches, each handler switches on kind again, and several branches
 * reset a fragment value after acting on it.
 */
package app.loading

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.config.RemoteConfigHelper
import app.downloads.ui.MediaActionClickListener
import app.downloads.ui.DialogCancelListener
import app.downloads.ui.DialogClickListener
import app.downloads.ui.InvalidUrlDialog
import app.downloads.ui.MediaInfoDetailDialog
import app.downloads.ui.QualityBottomSheet
import android.net.Uri
import app.media.MediaInfo
import app.media.web.LoginState
import app.support.DialogHelper
import ads.AdsLifecycleObserver
import app.util.NetworkUtils
import com.all.social.video.downloader.R
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter
import limits.AdLimits
import events.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.MediaRegistry
import analytics.FirebaseAnalyticsHelper

/**
 * Observer callback for [HomeFragment]; [kind] selects which value it reacts to.
 */
class UrlFragmentCallback(
    private val fragment: HomeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * A value of the wrong type for this kind makes the cast throw. The casts for kinds 0 to 3 and
     * the fallback let null through, but kinds 4 to 8 throw on null.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleBoolean(p1 as Boolean?)
            1 -> handleString(p1 as String?)
            2 -> handleBoolean(p1 as Boolean?)
            3 -> handleString(p1 as String?)
            4 -> handleMediaInfo(p1 as MediaInfo)
            5 -> {
                val retry = p1 as Long
                // A positive count, for example 3, shows the badge with the text 3; zero or a
                // negative value hides it.
                if (retry > 0L) {
                    fragment.binding.downloadBadgeLayout.visibility = View.VISIBLE
                    fragment.binding.downloadBadgeText.text = retry.toString()
                } else {
                    fragment.binding.downloadBadgeLayout.visibility = View.GONE
                }
            }
            6 -> handleMediaInfo(p1 as MediaInfo)
            7 -> handleMediaInfo(p1 as MediaInfo)
            8 -> {
                val list = p1 as List<MediaInfo>
                if (list.isNotEmpty()) {
                    val textView = fragment.binding.urlInputView
                    val typedValue = TypedValue()
                    // The input text takes the theme's textColorEdit when media is found and
                    // colorError when the list is empty.
                    textView.context.theme.resolveAttribute(R.attr.textColorEdit, typedValue, true)
                    textView.setTextColor(typedValue.data)
                    val fromTutorial = fragment.isTutorialShowing
                    // Any sheet already shown under this tag is dismissed first, so a repeated
                    // result replaces the previous sheet instead of stacking a second one.
                    fragment.parentFragmentManager.findFragmentByTag("BottomSheetDownload")?.let {
                        if (it is DialogFragment) {
                            it.dismiss()
                        }
                    }
                    QualityBottomSheet(list, fromTutorial).apply {
                        // While the tutorial is showing the sheet cannot be dismissed by back or
                        // outside touch.
                        if (fromTutorial) {
                            isCancelable = false
                        }
                        show(fragment.parentFragmentManager, "BottomSheetDownload")
                    }
                    fragment.currentUrl = ""
                    // The remote-config flag gates an extra analytics event carrying the cleaned
                    // URL; any failure in the lookup or the logging is swallowed.
                    runCatching {
                        if (RemoteConfigHelper.getBoolean("dev_fix_media_share")) {
                            val url = MediaRegistry.cleanFacebookUrl(fragment.binding.urlInputView.text, list)
                            if (url != null) {
                                FirebaseAnalyticsHelper.getInstance().analytics.logEvent("dev_fix_media_share", bundleOf("content_id" to url))
                            }
                        }
                    }
                } else {
                    val textView = fragment.binding.urlInputView
                    val typedValue = TypedValue()
                    textView.context.theme.resolveAttribute(R.attr.colorError, typedValue, true)
                    textView.setTextColor(typedValue.data)
                    // The toast appears only while the fragment has a context, and failures from
                    // showing it are swallowed.
                    fragment.context?.let { runCatching { Toast.makeText(it, it.resources.getText(R.string.no_media_found), Toast.LENGTH_LONG).show() } }
                }
            }
            else -> handleBoolean(p1 as Boolean?)
        }
    }

    private fun handleBoolean(value: Boolean?) {
        when (kind) {
            0 -> {
                // A null value throws here and false is ignored. True is consumed by resetting
                // showInvalidUrl to false before the dialog is shown.
                value!!
                if (!value) return
                fragment.showInvalidUrl.value = false
                runCatching {
                    // parentFragmentManager throws when the fragment is not attached, so the
                    // dialog is touched only while the activity and view exist; runCatching
                    // swallows anything that still fails.
                    if (!fragment.isDetached && fragment.activity != null && fragment.view != null) {
                        fragment.parentFragmentManager.findFragmentByTag("InvalidUrlBottomSheet")?.let {
                            if (it is DialogFragment) {
                                it.dismiss()
                            }
                        }
                        // Any existing InvalidUrlDialog is replaced, and the new one's retry
                        // action is HomeAction with kind 1.
                        InvalidUrlDialog().apply {
                            onRetry = HomeAction(fragment, 1)
                        }.show(fragment.parentFragmentManager, "InvalidUrlBottomSheet")
                    }
                }
            }
            2 -> {
                // Kind 2 also requires a non-null value; the login icon reflects the login
                // state.
                value!!
                fragment.binding.ivLoginFbStatus.setImageResource(
                    if (value) R.drawable.ic_fb_status_login else R.drawable.ic_fb_status_no_login
                )
            }
            else -> {
                // Null leaves the progress dialog unchanged. False closes any open one, and true
                // closes it and shows a fresh one.
                if (value != null) {
                    fragment.parentFragmentManager.findFragmentByTag("CheckURLProgress")?.apply {
                        if (this is DialogFragment) {
                            dismiss()
                        }
                    }
                    if (value) {
                        CheckingUrlDialogFragment().show(fragment.parentFragmentManager, "CheckURLProgress")
                    }
                }
            }
        }
    }

    private fun handleString(url: String?) {
        when (kind) {
            1 -> {
                // Null is ignored; otherwise the request is consumed by resetting pendingUrl to
                // null.
                if (url == null) return
                fragment.pendingUrl.value = null
                // Checks run in the order context, network, supported URL, then storage
                // permission, and each failure returns before any fetch starts.
                val ctx = fragment.context
                if (ctx == null) {
                    MediaRegistry.getSourceName(url)?.let { source ->
                        EventTracker.track(source, "error_no_context")
                    }
                    return
                }
                if (!NetworkUtils.isConnected(fragment.requireContext())) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.no_internet_title)
                        .setMessage(fragment.requireContext().getString(R.string.no_internet_msg))
                        .setPositiveButton(R.string.ok_button_label, DialogClickHandler(3))
                        .apply { setCancelable(true) }
                        .create().show()
                    // Records the no-network dialog with AdLimits and, when the URL maps to a
                    // source name, tracks the error under that source.
                    AdLimits.recordDialogShown("NoInternetConnectionDialog")
                    MediaRegistry.getSourceName(url)?.let { source ->
                        EventTracker.track(source, "error_no_network")
                    }
                    return
                }
                if (!MediaRegistry.isSupported(url)) {
                    // Raises the same showInvalidUrl flag that kind 0 resets after showing its
                    // dialog.
                    fragment.showInvalidUrl.value = true
                    // An empty URL is always tracked. A non-empty one is tracked with its host
                    // only when log_error_host is enabled, falling back to invalid_host when
                    // parsing fails or finds no host.
                    if (url.isEmpty()) {
                        EventTracker.track("error", "error_empty_link")
                    } else if (RemoteConfigHelper.getBoolean("log_error_host")) {
                        val host = runCatching { Uri.parse(url).host }.getOrNull() ?: "invalid_host"
                        EventTracker.track("error", "error_wrong_link", host)
                    }
                    return
                }
                // Writing to shared storage needs the runtime permission only below Android 10
                if (Build.VERSION.SDK_INT < 29) {
                    // Without permission the URL is not processed in this call. A rationale dialog
                    // is shown if the system asks for one; otherwise the permission is requested
                    // through permissionLauncher.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        Log.i("PermissionUtils", "Permission NOT granted: android.permission.WRITE_EXTERNAL_STORAGE")
                        if (fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            fragment.context?.let { safeContext ->
                                AlertDialog.Builder(safeContext)
                                    .setTitle(safeContext.getString(R.string.desc_storage_permission_title))
                                    .setMessage(safeContext.getString(R.string.desc_storage_permission_msg))
                                    .setNegativeButton(R.string.cancel_button_label, DialogClickHandler(0))
                                    .setPositiveButton(R.string.ok_button_label, PermissionClickHandler(fragment, 0))
                                    .apply {
                                        // The rationale dialog can only be closed with one of its
                                        // buttons.
                                        setCancelable(false)
                                    }.create().show()
                            }
                        } else {
                            fragment.permissionLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                        return
                    }
                    Log.i("PermissionUtils", "Permission granted: android.permission.WRITE_EXTERNAL_STORAGE")
                }
                val result = MediaRegistry.getResult(url)
                // A stored result with media and duration 0 is reused by publishing the URL to
                // MediaRegistry.updates. For example, duration 0 with 2 items skips the fetch,
                // while an empty list or a nonzero duration sets isCheckingUrl and fetches.
                if (result.duration == 0 && result.mediaInfos.isNotEmpty()) {
                    MediaRegistry.updates.value = url
                } else {
                    fragment.isCheckingUrl.value = true
                    // The fetch runs in GlobalScope on the IO dispatcher, outside the fragment's
                    // lifecycle.
                    GlobalScope.launch(Dispatchers.IO) {
                        MediaRegistry.fetchMediaInfo(url)
                    }
                }
            }
            else -> {
                // Null throws and an empty string is ignored. A non-empty request is consumed by
                // resetting loginDialogRequest to an empty string.
                if (url!!.isEmpty()) return
                fragment.loginDialogRequest.value = ""
                if (fragment.activity == null) return
                // isLoggedIn is refreshed before a dialog is picked; request strings other than
                // the three below show nothing.
                fragment.isLoggedIn = LoginState.isLoggedIn()
                when (url) {
                    "show_logout" -> {
                        val listener = LoginDialogListener(fragment, 0)
                        // Both buttons and the cancel listener wrap one LoginDialogListener of
                        // kind 0, whose positive path opens the logout page; each wrapper gets its
                        // own index.
                        AlertDialog.Builder(fragment.requireActivity()).setTitle(R.string.logout_fb_desc_title).setMessage(fragment.requireActivity().getString(R.string.logout_fb_desc_msg)).setPositiveButton(R.string.logout_button_label, DialogClickListener(listener, 0)).setNegativeButton(R.string.cancel_button_label, DialogClickListener(listener, 1)).apply {
                            setOnCancelListener(DialogCancelListener(listener, 0))
                            setCancelable(true)
                        }.create().apply {
                            // The analytics event and markExternalActivityOpen in also run right
                            // after showSafely, regardless of which button the user later picks.
                            DialogHelper.showSafely(this)
                        }.also {
                            runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("logout_facebook_popup_show", null) }
                            AdsLifecycleObserver.markExternalActivityOpen()
                        }
                    }
                    "show_login" -> {
                        // Same structure as the logout prompt, using LoginDialogListener kind 1
                        // with button indices 2 and 3 and cancel index 1.
                        val listener = LoginDialogListener(fragment, 1)
                        AlertDialog.Builder(fragment.requireActivity()).setTitle(R.string.login_fb_desc_title).setMessage(fragment.requireActivity().getString(R.string.login_fb_desc_msg)).setPositiveButton(R.string.login_button_label, DialogClickListener(listener, 2)).setNegativeButton(R.string.cancel_button_label, DialogClickListener(listener, 3)).apply {
                            setOnCancelListener(DialogCancelListener(listener, 1))
                            setCancelable(true)
                        }.create().apply {
                            DialogHelper.showSafely(this)
                        }.also {
                            runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("login_facebook_popup_show", null) }
                            AdsLifecycleObserver.markExternalActivityOpen()
                        }
                    }
                    "show_require_login" -> {
                        // The login-required prompt uses LoginDialogListener kind 2, which adds
                        // dismiss_when_logged_in on a positive press; it logs the same show event
                        // as the login prompt.
                        val listener = LoginDialogListener(fragment, 2)
                        AlertDialog.Builder(fragment.requireActivity()).setTitle(R.string.login_fb_required_title).setMessage(fragment.requireActivity().getString(R.string.login_fb_required_msg)).setPositiveButton(R.string.login_to_download_button_label, DialogClickListener(listener, 4)).setNegativeButton(R.string.cancel_button_label, DialogClickListener(listener, 5)).apply {
                            setOnCancelListener(DialogCancelListener(listener, 2))
                            setCancelable(true)
                        }.create().apply {
                            DialogHelper.showSafely(this)
                        }.also {
                            runCatching { FirebaseAnalyticsHelper.getInstance().analytics.logEvent("login_facebook_popup_show", null) }
                            AdsLifecycleObserver.markExternalActivityOpen()
                        }
                    }
                }
            }
        }
    }

    private fun handleMediaInfo(info: MediaInfo) {
        when (kind) {
            // Kind 6 marks the main activity busy, then replaces any open detail dialog with one
            // for this item.
            6 -> {
                fragment.setMainActivityBusy()
                fragment.parentFragmentManager.findFragmentByTag("DialogMediaInfoDetail")?.apply {
                    if (this is DialogFragment) {
                        dismiss()
                    }
                }
                MediaInfoDetailDialog(info).show(fragment.parentFragmentManager, "DialogMediaInfoDetail")
            }
            4 -> {
                // Kind 4 redraws only the row equal to info; when it is absent indexOf returns -1
                // and nothing is redrawn. A non-null adapter of another type makes the cast throw.
                if (fragment.binding.rvList.adapter != null) {
                    val adapter = fragment.binding.rvList.adapter as DownloadMediaInfoTaskAdapter
                    val index = adapter.items.indexOf(info)
                    if (index >= 0) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            else -> {
                // Kind 7 asks for confirmation of deletion in a dialog that cannot be cancelled;
                // OK hands info to MediaActionClickListener with action 1.
                fragment.setMainActivityBusy()
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.requireContext().getString(R.string.confirm_delete_file_message))
                    .setNegativeButton(R.string.cancel_button_label, DialogClickHandler(5))
                    .setPositiveButton(R.string.ok_button_label, MediaActionClickListener(1, info))
                    .apply {
                        setCancelable(false)
                    }.create().show()
            }
        }
    }
}
