package app.downloads.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData

// The names the screens use for the dialogs and listeners of this package.

/** The history's delete confirmation (mode 0: delete the entry). */
typealias ConfirmDeleteListener = MediaActionClickListener

/** The home list's delete confirmation (mode 1: stop the task, then delete). */
typealias DeleteClickListener = MediaActionClickListener

/** The daily-limit popup that offers a rewarded ad or the shop. */
typealias AdmobRewardedAd = ReachLimitDialogFragment

/** The theme picker's swatch adapter and swatch holder. */
typealias ThemePickItemAdapter = ThemePickerAdapter
typealias ThemeViewHolder = ThemePickViewHolder

/** Parses a link; the invalid-link report reads its host. */
object UrlParser {
    fun parse(url: String): Uri = Uri.parse(url)
}

/** Shows a rename error (or clears it with null) from any thread. */
fun MutableLiveData<String?>.showError(error: String?) = postValue(error)
