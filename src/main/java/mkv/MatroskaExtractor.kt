package mkv

/** ExoPlayer's MatroskaExtractor, under the name DispatchHandler uses. */
typealias MatroskaExtractor = com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
