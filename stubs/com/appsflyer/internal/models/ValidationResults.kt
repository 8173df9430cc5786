// Stand-in for the validation results of the AppsFlyer purchase connector
// (com.appsflyer:purchase-connector), which no registry serves here: the fields the app logs.
package com.appsflyer.internal.models

class ValidationFailureData(val status: Int, val description: String?)

class InAppPurchaseValidationResult(
    val success: Boolean,
    val productPurchase: Any?,
    val failureData: ValidationFailureData?,
)

class SubscriptionValidationResult(
    val success: Boolean,
    val subscriptionPurchase: Any?,
    val failureData: ValidationFailureData?,
)
