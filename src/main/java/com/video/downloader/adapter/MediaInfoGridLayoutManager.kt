/*
 * Grid layout manager that installs a MediaSpanSizeLookup, built from itself and the same span
 * count, and keeps the adapter it was given.
 */
package com.video.downloader.adapter

import adapter.MediaSpanSizeLookup
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MediaInfoGridLayoutManager(
    context: Context,
    spanCount: Int,
    val adapter: DownloadMediaInfoTaskAdapter
) : GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = MediaSpanSizeLookup(this, spanCount)
    }
}
