package app.billing

/** MainActivity's name for the listener that sets up billing. */
typealias BillingConnectionListener = BillingSetupListener
