package util

/** ExoPlayer's MimeTypes (isText), under the name DispatchHandler uses. */
typealias MimeKinds = com.google.android.exoplayer2.util.MimeTypes
