package com.video.downloader.adapter

import ads.ResultEntry
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadManager
import app.download.merge.DownloadState
import app.media.MediaInfo
import com.all.social.video.downloader.R
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import services.AppServices
import util.SortComparator

/**
 * The download list of the home screen (isHistory false: the downloads of this run) and of the
 * history screen (isHistory true: the finished ones). The rows are [items] in order, then the
 * history's empty state when there are none, then the native ad when one is set; so an item's
 * index in [items] is its row position.
 *
 * layoutMode: 0 list, 1 grid, 2 list with details. A row's buttons show only when the screen set
 * their handler, and taps reach the handlers only while [host] is set.
 */
class DownloadMediaInfoTaskAdapter(
    val downloadManager: DownloadManager,
    val recyclerView: RecyclerView,
    var layoutMode: Int,
    val isHistory: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class notifies when this list changes; callers rebind through refreshUi.
     */
    val items: MutableList<MediaInfo> = ArrayList()

    /** The native ad row's entry; the row shows while it holds an ad. */
    var nativeAd: ResultEntry? = null

    /** The screen the row taps go to; the screens clear it when they are destroyed. */
    var host: Any? = recyclerView

    /** Tap on a row: open a finished item. */
    var clickListener: ((MediaInfo) -> Unit)? = null
    /** Long press on a row: share the file. */
    var longClickListener: ((MediaInfo) -> Unit)? = null
    /** The details button. */
    var infoListener: ((MediaInfo) -> Unit)? = null
    /** The delete button. */
    var deleteListener: ((MediaInfo) -> Unit)? = null
    /** The retry button of a paused or failed download. */
    var retryListener: ((MediaInfo) -> Unit)? = null
    /** The share and more-actions buttons of a finished file. */
    var shareHandler: ((MediaInfo) -> Unit)? = null
    var openHandler: ((MediaInfo) -> Unit)? = null
    /** The empty state's button. */
    var actionRunner: (() -> Unit)? = null

    /** Fills [items] from the download manager and lays the list out. */
    fun loadItems() {
        // A null source leaves the list empty: history then shows its empty row, home shows
        // nothing.
        val source = if (isHistory) downloadManager.allMediaInfos.value else downloadManager.activeMediaInfos.value
        items.clear()
        // History keeps only completed items; home keeps every active one.
        source?.filter { !isHistory || it.isCompleted() }?.sortedWith(SortComparator(10))?.let { items.addAll(it) }
        // Only the layout manager is set here; the rows are rebound by refreshUi.
        reloadItems()
    }

    /** Lays the list out for [layoutMode]: a grid for mode 1, a list otherwise. */
    fun reloadItems() {
        val grid = layoutMode == 1
        val current = recyclerView.layoutManager
        // A manager is replaced only when its kind is wrong, so a matching one keeps its scroll
        // position.
        if (grid && current !is GridLayoutManager) {
            recyclerView.layoutManager = MediaInfoGridLayoutManager(recyclerView.context, SPAN_COUNT, this)
        } else if (!grid && (current == null || current is GridLayoutManager)) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    fun onItemsUpdated() = reloadItems()

    /**
     * Rebinds every row, which is needed after layoutMode changes the view types or details.
     */
    fun refreshUi() = notifyDataSetChanged()

    /** Stops the taps when the list leaves the window, and lets them through again when it is back. */
    fun registerObservers() {
        // Each call adds another listener, so it is meant to run once per adapter.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                host = recyclerView
            }

            override fun onViewDetachedFromWindow(v: View) {
                host = null
            }
        })
    }

    private fun showsEmpty() = isHistory && items.isEmpty()

    private fun showsAd() = nativeAd?.ad != null

    /**
     * E.g. history with no items and an ad gives 0 + 1 + 1 = 2 rows; home with 3 items and no ad
     * gives 3.
     */
    override fun getItemCount(): Int = items.size + (if (showsEmpty()) 1 else 0) + (if (showsAd()) 1 else 0)

    override fun getItemViewType(position: Int): Int = when {
        // layoutMode picks the layout here, so changing it needs a full rebind.
        position < items.size -> if (layoutMode == 1) TYPE_MEDIA_GRID else TYPE_MEDIA
        // With items present, position items.size falls through to the ad row.
        position == items.size && showsEmpty() -> TYPE_EMPTY
        else -> TYPE_AD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_MEDIA -> MediaHolder(inflater.inflate(R.layout.item_media_info, parent, false))
            TYPE_MEDIA_GRID -> MediaHolder(inflater.inflate(R.layout.item_media_info_grid, parent, false))
            TYPE_EMPTY -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_history_empty, parent, false)) {}
            else -> object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                // MATCH_PARENT width, WRAP_CONTENT height: full width, as tall as the ad.
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            }) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_MEDIA, TYPE_MEDIA_GRID -> (holder as MediaHolder).bind(items[position])
            // The host is checked at tap time, not at bind time; a layout without btnHowTo throws
            // on the !!.
            TYPE_EMPTY -> holder.itemView.findViewById<View>(R.id.btnHowTo)!!.setOnClickListener {
                if (host != null) actionRunner?.invoke()
            }
            else -> bindAd(holder.itemView as FrameLayout)
        }
    }

    private fun bindAd(container: FrameLayout) {
        // Cleared first, so a recycled container never holds two ads.
        container.removeAllViews()
        // A view can have only one parent, so a ready-made ad view is detached from its earlier
        // container first.
        val view = when (val ad = nativeAd?.ad) {
            is View -> ad.also { (it.parent as? ViewGroup)?.removeView(it) }
            is NativeAd -> {
                val adView = LayoutInflater.from(container.context)
                    .inflate(R.layout.admob_native_ad_big_item, container, false) as NativeAdView
                val headline = adView.findViewById<TextView>(R.id.ad_headline)!!
                headline.text = ad.headline
                adView.setHeadlineView(headline)
                adView.findViewById<TextView?>(R.id.ad_body)?.let { it.text = ad.body; adView.setBodyView(it) }
                val icon = adView.findViewById<ImageView>(R.id.ad_icon)!!
                // With no icon the view is hidden, not left blank.
                icon.setImageDrawable(ad.icon?.drawable)
                icon.visibility = if (ad.icon != null) View.VISIBLE else View.GONE
                adView.setIconView(icon)
                val action = adView.findViewById<Button>(R.id.ad_call_to_action)!!
                action.text = ad.callToAction
                action.visibility = if (ad.callToAction != null) View.VISIBLE else View.GONE
                adView.setCallToActionView(action)
                // Called after every asset view is registered, so the ad view knows all of them.
                adView.setNativeAd(ad)
                adView
            }
            else -> null
        }
        // Any other ad type leaves the row empty, though it still counts in getItemCount.
        if (view != null) container.addView(view)
    }

    inner class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; both item layouts must hold every id, or the !! throws.
         */
        private val thumbnail = view.findViewById<ImageView>(R.id.ivThumbnail)!!
        private val name = view.findViewById<TextView>(R.id.tvName)!!
        private val status = view.findViewById<TextView>(R.id.tvStatus)!!
        private val detail = view.findViewById<TextView>(R.id.tvDetail)!!
        private val progress = view.findViewById<ProgressBar>(R.id.progress)!!
        private val retry = view.findViewById<View>(R.id.ivRetry)!!
        private val info = view.findViewById<View>(R.id.ivInfo)!!
        private val share = view.findViewById<View>(R.id.ivShare)!!
        private val open = view.findViewById<View>(R.id.ivOpen)!!
        private val delete = view.findViewById<View>(R.id.ivDelete)!!

        fun bind(item: MediaInfo) {
            val context = itemView.context
            // The name falls back from file name to caption to key.
            name.text = item.fileName.ifEmpty { item.caption.ifEmpty { item.key } }
            Glide.with(thumbnail).load(item.thumbnail.ifEmpty { item.localUri }).centerCrop().into(thumbnail)

            val completed = downloadManager.isCompleted(item)
            // A live task's state wins; without one, a saved failed end cause shows Failed and
            // anything else shows Queued.
            val state = downloadManager.taskMap[item.key]?.state
                ?: if (item.endCause == DownloadState.FAILED.ordinal) DownloadState.FAILED else DownloadState.QUEUED
            val total = downloadManager.getTotalBytes(item)
            // Multiplied before dividing, in Long, e.g. 250 of 1000 bytes gives 25; an unknown
            // total shows 0.
            val percent = if (total > 0) (downloadManager.getDownloadedBytes(item) * 100 / total).toInt() else 0
            status.text = when {
                // Checked first, so a finished item shows its size whatever its task state.
                completed -> formatSize(context, total)
                state == DownloadState.RUNNING -> context.getString(R.string.status_downloading, percent)
                state == DownloadState.PAUSED -> context.getString(R.string.status_paused)
                state == DownloadState.MERGING -> context.getString(R.string.status_merging)
                state == DownloadState.FAILED -> context.getString(R.string.status_failed)
                else -> context.getString(R.string.status_queued)
            }
            progress.visibility = if (completed) View.GONE else View.VISIBLE
            progress.progress = percent

            detail.visibility = if (layoutMode == 2) View.VISIBLE else View.GONE
            // Empty parts are dropped, so an item with only an author shows just the author, with
            // no stray separator.
            detail.text = listOf(
                item.author,
                item.qualityLabel,
                if (item.duration > 0) AppServices.formatDuration(item.duration) else ""
            ).filter { it.isNotEmpty() }.joinToString(" · ")

            itemView.setOnClickListener { deliver(clickListener, item) }
            itemView.setOnLongClickListener {
                deliver(longClickListener, item)
                // The press is consumed only when a handler is set; otherwise it is passed on.
                longClickListener != null
            }
            // Retry shows only for unfinished items that failed or are paused.
            bindButton(retry, retryListener.takeIf { !completed && (state == DownloadState.FAILED || state == DownloadState.PAUSED) }, item)
            bindButton(info, infoListener, item)
            bindButton(share, shareHandler.takeIf { completed }, item)
            bindButton(open, openHandler.takeIf { completed }, item)
            bindButton(delete, deleteListener, item)
        }

        private fun bindButton(button: View, handler: ((MediaInfo) -> Unit)?, item: MediaInfo) {
            // Visibility and listener are set on every bind, since holders are recycled across
            // items.
            button.visibility = if (handler != null) View.VISIBLE else View.GONE
            button.setOnClickListener { deliver(handler, item) }
        }

        private fun deliver(handler: ((MediaInfo) -> Unit)?, item: MediaInfo) {
            // Checked at tap time, so a detached or destroyed screen gets no callbacks.
            if (host != null) handler?.invoke(item)
        }
    }

    companion object {
        /**
         * The four types must stay distinct, because getItemViewType returns them to RecyclerView.
         */
        const val TYPE_MEDIA = 0
        const val TYPE_EMPTY = 1
        const val TYPE_AD = 2
        const val TYPE_MEDIA_GRID = 3
        const val SPAN_COUNT = 2

        /** A size as MB or KB (decimal), or "Unknown" when it is not known. */
        fun formatSize(context: Context, bytes: Long): String = when {
            // Zero or a negative count is shown as unknown.
            bytes <= 0 -> context.getString(R.string.unknown_text)
            // Decimal units, e.g. 2_500_000 bytes gives 2.5 MB and 1_500 bytes gives 1 KB,
            // truncated.
            bytes >= 1_000_000 -> context.getString(R.string.file_size_mb, bytes / 1_000_000f)
            bytes >= 1000 -> context.getString(R.string.file_size_kb, (bytes / 1000).toInt())
            else -> context.getString(R.string.file_size_b, bytes.toInt())
        }
    }
}
