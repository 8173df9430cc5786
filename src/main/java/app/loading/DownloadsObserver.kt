/*
 * Observer that feeds the history fragment's adapter, with type setting what the value is. Type 0
 * brings a MediaInfo list that replaces all items. Type 1 brings a map whose download_history
 * entry becomes the native ad, but only when the remote flag is on.
 */
package app.loading

import ads.ResultEntry
import androidx.lifecycle.Observer
import app.config.RemoteConfigHelper
import app.media.MediaInfo

class DownloadsObserver(
    private val owner: DownloadedHistoryFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val data = t as MutableList<MediaInfo>
                // The adapter is attached only on the first list delivery. The flag is cleared
                // first, and then the current layout mode is applied again.
                if (owner.needsAdapterAttach.get()) {
                    owner.needsAdapterAttach.set(false)
                    owner.binding.rvList.adapter = owner.adapter
                    owner.updateLayoutMode(owner.layoutMode)
                }
                // The list is refilled in place, and onItemsUpdated runs before the full redraw.
                owner.adapter.items.clear()
                owner.adapter.items.addAll(data)
                owner.adapter.onItemsUpdated()
                owner.adapter.notifyDataSetChanged()
            }

            1 -> {
                val data = t as HashMap<String, ResultEntry?>
                val adInfo = data["download_history"]
                if (RemoteConfigHelper.getBoolean("enabled_history_native_ads")) {
                    owner.adapter.nativeAd = adInfo
                    owner.adapter.notifyDataSetChanged()
                }
            }

            else -> {
                t as Boolean
                owner.adapter
            }
        }
    }
}
