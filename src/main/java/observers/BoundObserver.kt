package observers

/** The home screen's name for the observer bound to a screen and a second object. */
typealias BoundObserver = app.ui2.ObserverCallback
