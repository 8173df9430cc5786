package extractor

/** ExoPlayer's Extractor, under the name DispatchHandler uses. */
typealias Extractor = com.google.android.exoplayer2.extractor.Extractor
