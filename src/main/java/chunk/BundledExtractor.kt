package chunk

/** ExoPlayer's chunk extractor over one extractor, under the name DispatchHandler uses. */
typealias BundledExtractor = com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
