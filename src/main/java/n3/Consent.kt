package n3

// MainActivity names the consent manager and its consent update listener from here.

typealias ConsentManager = app.consent.AppOpenAdManager

typealias ConsentCallback = app.consent.ConsentInfoListener
