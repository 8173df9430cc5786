/*
 * Logs the outcome of AppsFlyer in-app purchase validation without storing it or acting on it. A
 * response writes its entry count, then one line per entry with its key, success flag and
 * purchase. A second line with the failure status and description follows when that entry has
 * failure data. A request failure logs its message and the throwable's message.
 */
package analytics.appsflyer

import com.appsflyer.api.PurchaseClient
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import logging.DebugLog

class InAppValidationListener : PurchaseClient.InAppPurchaseValidationResultListener {
    override fun onResponse(result: Map<String, InAppPurchaseValidationResult>?) {
        DebugLog.log("AppsflyerWrapper setInAppValidationResultListener onResponse " + result?.size)
        // With a null result, the size above logs as "null" and no entries are written.
        if (result != null) {
            for (entry in result.entries) {
                DebugLog.log("AppsflyerWrapper setInAppValidationResultListener onResponse " + entry.key + " , " + entry.value.success + " , " + entry.value.productPurchase)
                if (entry.value.failureData != null)
                    DebugLog.log("AppsflyerWrapper setInAppValidationResultListener failureData " + entry.key + " , " + entry.value.failureData?.status + " , " + entry.value.failureData?.description)
            }
        }
    }

    override fun onFailure(mess: String, throwable: Throwable?) {
        DebugLog.log("AppsflyerWrapper setInAppValidationResultListener error " + mess + " , " + throwable?.message)
    }

}
