package app.databinding

/** The file operations sheet's name for its binding (play, info, share, delete, open in). */
typealias DialogMediaFileOperation = VideoItemBase
