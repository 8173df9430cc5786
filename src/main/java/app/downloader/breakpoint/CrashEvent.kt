package app.downloader.breakpoint

/** OkDownload's breakpoint record under the name the app's listeners use. */
typealias CrashEvent = com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
