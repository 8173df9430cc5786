package adevents

/** The AdMob paid-event tracker names the revenue tracker from here. */
typealias AdRequestTracker = tracking.AdTracker
