package app.billing

// The names app.ui.TaskRunnable uses for Play Billing's own types.
typealias BillingResult = com.android.billingclient.api.BillingResult
typealias ProductDetailsResponseListener = com.android.billingclient.api.ProductDetailsResponseListener
typealias PurchasesResponseListener = com.android.billingclient.api.PurchasesResponseListener
