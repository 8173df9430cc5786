/*
 * Handles HomeFragment updates by type: 0 treats the value as a media list and swaps it into the
 * adapter sorted; any other type treats it as a map of ad results and gives the "home" entry to
 * the adapter. Both branches cast the value and the list adapter, so a value or adapter of any
 * other type throws.
 */
package app.loading

import ads.ResultEntry
import androidx.lifecycle.Observer
import app.config.RemoteConfigHelper
import app.media.MediaInfo
import util.SortComparator
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter

class ViewModelObserver(private val owner: HomeFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<MediaInfo>
                // sortedWith returns a new list, leaving the incoming list unchanged.
                val sorted = items.sortedWith(SortComparator(10))
                val adapter = (owner.binding.rvList.adapter) as DownloadMediaInfoTaskAdapter
                (adapter.items as MutableList<MediaInfo>).apply {
                    clear()
                    addAll(sorted)
                }
                adapter.reloadItems()
                adapter.refreshUi()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val ads = value as HashMap<String, ResultEntry>
                // Null when the map has no "home" key; the adapter then gets null.
                val entry = ads["home"]

                // With the flag off, the adapter is left untouched.
                if (RemoteConfigHelper.getBoolean("enabled_home_native_ads")) {
                    val adapter = (owner.binding.rvList.adapter) as DownloadMediaInfoTaskAdapter
                    adapter.nativeAd = entry
                    adapter.refreshUi()
                }
            }
        }
    }
}
