package runnables

/** The merged ResultCallback runnable, under the name MultiCallback imports. */
typealias ResultCallback = app.tasks3.ResultCallback
