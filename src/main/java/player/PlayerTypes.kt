package player

// ExoPlayer types under the names the merged PaidEventHandler uses.

typealias MediaMetadata = com.google.android.exoplayer2.MediaMetadata

typealias DeviceInfo = com.google.android.exoplayer2.DeviceInfo
