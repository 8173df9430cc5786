package app.observers

/** An observer that hands each value to a function. */
typealias LambdaObserver = app.ui2.FunctionObserver
