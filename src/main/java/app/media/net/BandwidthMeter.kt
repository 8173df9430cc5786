package app.media.net

/** ExoPlayer's bandwidth meter, under the name AppContainer uses. */
typealias BandwidthMeter = com.google.android.exoplayer2.upstream.BandwidthMeter
