package video

/** ExoPlayer's video size under the name the merged PaidEventHandler uses. */
typealias VideoSize = com.google.android.exoplayer2.video.VideoSize
