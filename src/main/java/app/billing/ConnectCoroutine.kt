/*
 * Suspends while the manager queries its product details.
 */
package app.billing

suspend fun BillingManager.connectCoroutine() {
    queryProductDetails()
}
