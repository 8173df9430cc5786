package n3

// MainActivity names the consent manager and its consent update listener from here.

typealias ConsentManager = app.consent.ConsentManager

typealias ConsentCallback = app.consent.ConsentInfoListener
