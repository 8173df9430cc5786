package observers

/** The home screen's name for the observer that hands each value to a function. */
typealias ObserverAdapter = app.ui2.FunctionObserver
