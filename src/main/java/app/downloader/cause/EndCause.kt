package app.downloader.cause

/** How an OkDownload task ended, under the package the app's listeners import it from. */
typealias EndCause = com.liulishuo.okdownload.core.cause.EndCause
