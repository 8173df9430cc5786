package app.downloads.ui

import com.android.billingclient.api.ProductDetails

// The shop reads these ProductDetails members by other names.

/** ProductDetails.getSubscriptionOfferDetails. */
internal val ProductDetails.subscriptionOffers: List<ProductDetails.SubscriptionOfferDetails>?
    get() = subscriptionOfferDetails

/** ProductDetails.getOneTimePurchaseOfferDetails. */
internal fun ProductDetails.oneTimeOfferDetails(): ProductDetails.OneTimePurchaseOfferDetails? = oneTimePurchaseOfferDetails
