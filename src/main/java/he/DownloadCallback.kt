package he

/** The answer to the cellular-download question (download now, or later on Wi-Fi). */
typealias DownloadCallback = app.ui2.CellularPopupCallback
