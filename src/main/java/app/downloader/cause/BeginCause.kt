package app.downloader.cause

/** Why OkDownload starts a task from the beginning, under the name the app's listeners use. */
typealias BeginCause = com.liulishuo.okdownload.core.cause.ResumeFailedCause
