package metadata

/** ExoPlayer's metadata under the name the merged PaidEventHandler uses. */
typealias Metadata = com.google.android.exoplayer2.metadata.Metadata
