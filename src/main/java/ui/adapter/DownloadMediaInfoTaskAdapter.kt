package ui.adapter

/** The download list adapter (history and home). */
typealias DownloadMediaInfoTaskAdapter = com.video.downloader.adapter.DownloadMediaInfoTaskAdapter
