package adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter

/** In the download grid, the empty-state and ad rows take the whole width; media tiles one span. */
class MediaSpanSizeLookup(
    private val layoutManager: com.video.downloader.adapter.MediaInfoGridLayoutManager,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = when (layoutManager.adapter.getItemViewType(position)) {
        // spanCount must equal the grid's span count; a larger span size makes GridLayoutManager
        // throw for these rows.
        DownloadMediaInfoTaskAdapter.TYPE_EMPTY, DownloadMediaInfoTaskAdapter.TYPE_AD -> spanCount
        else -> 1
    }
}
