package app.downloader

/** OkDownload's task under the name the app's listeners use. */
typealias SessionManager = com.liulishuo.okdownload.DownloadTask
