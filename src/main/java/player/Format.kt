package player

/** ExoPlayer's Format, under the name DispatchHandler uses. */
typealias Format = com.google.android.exoplayer2.Format
