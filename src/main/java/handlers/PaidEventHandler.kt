package handlers

/** The AdMob banner names the paid event listener from here. */
typealias PaidEventHandler = app.callbacks.PaidEventHandler
