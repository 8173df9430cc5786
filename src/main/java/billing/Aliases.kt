package billing

// The shop names Play Billing's product details types by these names.

typealias ProductInfo = com.android.billingclient.api.ProductDetails
/**
 * Nested types of ProductDetails: the offer of a one-time product and the offer of a subscription.
 */
typealias OneTimeOffer = com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
typealias SubscriptionOffer = com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
