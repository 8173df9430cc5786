package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadManager
import app.media.MediaInfo
import com.all.social.video.downloader.R
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter

/**
 * The qualities of a post, one row each with quality, resolution and size (once known). A tap
 * hands the row's position and media to [selectionChangeListener]; a quality downloaded before is
 * handed as the download manager keeps it, so it opens instead of downloading again.
 */
class VideoQualityAdapter(
    private val downloadManager: DownloadManager,
    private val mediaInfos: List<MediaInfo>
) : RecyclerView.Adapter<VideoQualityAdapter.QualityHolder>() {

    /**
     * Called with the tapped position and the media to use: the manager's stored entry for the key
     * when there is one, otherwise the listed item.
     */
    var selectionChangeListener: ((Any?, Any?) -> Unit)? = null

    class QualityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val quality: TextView = view.findViewById<TextView>(R.id.tvQuality)!!
        val resolution: TextView = view.findViewById<TextView>(R.id.tvResolution)!!
        val size: TextView = view.findViewById<TextView>(R.id.tvSize)!!
        val action: TextView = view.findViewById<TextView>(R.id.tvAction)!!
    }

    override fun getItemCount(): Int = mediaInfos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityHolder =
        QualityHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_quality, parent, false))

    override fun onBindViewHolder(holder: QualityHolder, position: Int) {
        val item = mediaInfos[position]
        // The stored entry, if any, decides whether the row offers play or download.
        val stored = downloadManager.findMediaInfo(item.key)
        // An empty quality label falls back to the media type.
        holder.quality.text = item.qualityLabel.ifEmpty { item.type }
        holder.resolution.text = item.resolutionLabel
        // A length of 0 or less leaves the size blank.
        holder.size.text = if (item.totalLength > 0)
            DownloadMediaInfoTaskAdapter.formatSize(holder.itemView.context, item.totalLength) else ""
        holder.action.setText(if (stored?.isCompleted() == true) R.string.play_label else R.string.download_button_label)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                // Looked up again at tap time, since the download may have been stored after this
                // row was bound.
                selectionChangeListener?.invoke(index, downloadManager.findMediaInfo(item.key) ?: item)
            }
        }
    }
}
