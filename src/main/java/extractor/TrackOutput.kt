package extractor

/** ExoPlayer's TrackOutput, under the name DispatchHandler uses. */
typealias TrackOutput = com.google.android.exoplayer2.extractor.TrackOutput
