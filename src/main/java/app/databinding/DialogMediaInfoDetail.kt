package app.databinding

/** The media detail sheet's name for its binding. */
typealias DialogMediaInfoDetail = FileInfoBase
