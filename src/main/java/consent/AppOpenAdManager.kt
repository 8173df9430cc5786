package consent

/** The application names the consent manager from here. */
typealias AppOpenAdManager = app.consent.ConsentManager
