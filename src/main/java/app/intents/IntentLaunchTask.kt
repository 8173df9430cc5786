package app.intents

/** Starts an intent (the settings rows' name for it). */
typealias IntentLaunchTask = app.util.IntentLaunchTask
