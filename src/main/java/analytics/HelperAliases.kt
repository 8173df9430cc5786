package analytics

// Names the code uses in this package for the app's shared helpers; each points at the
// helper's one home.
typealias AnalyticsLogger = analytics.appsflyer.AnalyticsLogger
typealias AppsFlyerStartListener = analytics.appsflyer.RequestLogger
typealias InAppValidationListener = analytics.appsflyer.InAppValidationListener
typealias SubscriptionValidationListener = analytics.appsflyer.SubscriptionValidationListener
