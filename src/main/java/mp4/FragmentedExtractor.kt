package mp4

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.util.TimestampAdjuster

/**
 * ExoPlayer's fragmented MP4 extractor, under the name DispatchHandler calls; its caption formats
 * may be null there, while the library takes a list.
 */
fun FragmentedExtractor(
    flags: Int,
    timestampAdjuster: TimestampAdjuster?,
    sideloadedTrack: Track?,
    closedCaptionFormats: List<Format>?,
    additionalEmsgTrackOutput: TrackOutput?,
) = FragmentedMp4Extractor(flags, timestampAdjuster, sideloadedTrack, closedCaptionFormats!!, additionalEmsgTrackOutput)
