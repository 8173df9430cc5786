package app.loading

/** The download history screen under the name its handlers use. */
typealias DownloadHistoryFragment = DownloadedHistoryFragment
