package app.tasks

// Names the code uses in this package for the app's shared helpers; each points at the
// helper's one home.
typealias MainThreadDispatcher = app.util.MainThreadDispatcher
typealias ShareTextTask = app.util.ShareTextTask
typealias ActionTask = app.util.ActionTask
