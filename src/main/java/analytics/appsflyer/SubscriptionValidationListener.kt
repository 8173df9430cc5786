/*
 * Logs the outcome of AppsFlyer subscription validation without storing it or acting on it. A
 * response writes its entry count, then one line per entry with its key, success flag and
 * subscription purchase. A second line with the failure status and description follows when that
 * entry has failure data. A request failure logs its message and the throwable's message.
 */
package analytics.appsflyer

import com.appsflyer.api.PurchaseClient
import com.appsflyer.internal.models.SubscriptionValidationResult
import logging.DebugLog

class SubscriptionValidationListener : PurchaseClient.SubscriptionPurchaseValidationResultListener {
    override fun onResponse(result: Map<String, SubscriptionValidationResult>?) {
        DebugLog.log("AppsflyerWrapper setSubscriptionValidationResultListener onResponse " + result?.size)
        // With a null result, the size above logs as "null" and no entries are written.
        if (result != null) {
            for (entry in result.entries) {
                DebugLog.log("AppsflyerWrapper setSubscriptionValidationResultListener onResponse " + entry.key + " , " + entry.value.success + " , " + entry.value.subscriptionPurchase)
                if (entry.value.failureData != null)
                    DebugLog.log("AppsflyerWrapper setSubscriptionValidationResultListener failureData " + entry.key + " , " + entry.value.failureData?.status + " , " + entry.value.failureData?.description)
            }
        }
    }

    override fun onFailure(mess: String, throwable: Throwable?) {
        DebugLog.log("AppsflyerWrapper setSubscriptionValidationResultListener error " + mess + " , " + throwable?.message)
    }
}
