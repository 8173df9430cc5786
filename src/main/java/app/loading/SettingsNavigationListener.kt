/*
 * Handles settings rows that leave this screen: language selection (0), a feedback email (1), the
 * tutorial (2), and any other code opens the shop, which the fragment reaches with code 3. Every
 * branch first checks fragment.activity, then casts it to MainActivity, so it throws if hosted by
 * another activity. The feedback branch reads shared DiagnosticsState and attaches its details
 * only for advertising ids in gaidSet.
 */
package app.loading

import android.content.Intent
import diagnostics.DiagnosticsState
import ui.adapter.ItemAction
import app.util.IntentLaunchTask
import app.loading.SettingsFragment.Companion.DEFAULT_INDEX
import app.util.MainThreadDispatcher
import com.video.downloader.activity.MainActivity

class SettingsNavigationListener(

    private val fragment: SettingsFragment,
    private val action: Int

) : ItemAction() {

    override fun onClick() {

        when (action) {

            DEFAULT_INDEX + 0 -> {

                if (fragment.activity != null) {

                    val activity = fragment.requireActivity()

                    (activity as MainActivity).openLanguageSelect(true, false)
                }
            }

            DEFAULT_INDEX + 1 -> {

                if (fragment.activity != null) {

                    val activity = fragment.requireActivity()

                    val info: String

                    // The id is loaded from preferences lazily when empty, and becomes "" if the
                    // key is absent.
                    if (DiagnosticsState.gaid.isNullOrEmpty()) DiagnosticsState.gaid =
                        DiagnosticsState.preferences.getString("GAID", "") ?: ""

                    // Diagnostic details are attached only for listed advertising ids
                    info = if (DiagnosticsState.gaidSet.contains(DiagnosticsState.gaid)) {

                        val builder = StringBuilder()

                        // Each entry becomes one "key: value" line, so a pair (a, b) adds "a:
                        // b\n".
                        for ((key, value) in DiagnosticsState.info) {

                            builder.append(key).append(": ").append(value).append("\n")
                        }

                        builder.toString()

                    } else ""

                    val emails = arrayOf("feedback@mail.example")

                    val intent = Intent(Intent.ACTION_SEND)

                    // The rfc822 MIME type is the usual way to offer only email apps for
                    // ACTION_SEND.
                    intent.type = "message/rfc822"

                    intent.putExtra(Intent.EXTRA_EMAIL, emails)

                    intent.putExtra(Intent.EXTRA_SUBJECT, "")

                    // When the id is not listed, the body is empty.
                    intent.putExtra(Intent.EXTRA_TEXT, info)

                    MainThreadDispatcher.post(

                        IntentLaunchTask(activity, intent, 4)
                    )
                }
            }

            DEFAULT_INDEX + 2 -> {

                if (fragment.activity != null) {

                    val activity = fragment.requireActivity()

                    // The tutorial is opened through a static MainActivity helper with code 3.
                    MainActivity.openTutorialDefault(activity as MainActivity, false, DEFAULT_INDEX + 3)
                }
            }

            else -> if (fragment.activity != null) {

                // The fragment reaches this branch with code 3 (remove ads) and passes a null
                // request.
                val activity = fragment.requireActivity()

                (activity as MainActivity).handleShopRequest(null)
            }
        }
    }
}
