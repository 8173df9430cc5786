package app.loading

/** The history screen's name for its actions: kind 0 opens the tutorial, kind 1 asks to delete all. */
typealias HistoryActionCallback = ActionRunner
