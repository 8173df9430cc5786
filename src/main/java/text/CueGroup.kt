package text

/** ExoPlayer's cue group under the name the merged PaidEventHandler uses. */
typealias CueGroup = com.google.android.exoplayer2.text.CueGroup
