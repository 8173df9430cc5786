/*
 * Turns a verification response into a status for callback: 1 when the parsed state is accepted,
 * when the body fails to parse, or when a non-200 code comes for a purchase that isn't pending. It
 * gives 0 when the state is missing or not accepted, and 2 for a pending purchase with a non-200
 * code. An accepted purchase whose acknowledgementState passes isNullOrFalse is acknowledged
 * before the callback runs.
 */
package app.billing

import app.callbacks.MultiCallback
import logging.DebugLog
import com.android.billingclient.api.Purchase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class VerifyPurchaseLambda(
    val isSubscription: Boolean,
    val callback: MultiCallback,
    val manager: BillingManager,
    val purchase: Purchase
) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(code: Int, response: String) {
        DebugLog.log("verifyPurchase $code $response")
        if (code == 200) {
            try {
                val json = JSONObject(response)
                if (isSubscription) {
                    // A subscription passes with a paymentState of "1" or "2", compared as text,
                    // so both the number 1 and the string "1" pass.
                    val state = json.opt("paymentState")
                    if (state == null) {
                        callback.invoke(Integer.valueOf(0))
                        return
                    }
                    val stateStr = state.toString()
                    if (stateStr == "1" || stateStr == "2") {
                        val ackState = json.opt("acknowledgementState")
                        if (manager.isNullOrFalse(ackState)) {
                            manager.acknowledgePurchase(purchase, null)
                        }
                        callback.invoke(Integer.valueOf(1))
                    } else {
                        callback.invoke(Integer.valueOf(0))
                    }
                } else {
                    // An in-app purchase passes only with a purchaseState of "0"; any other value,
                    // such as "1", reports 0.
                    val state2 = json.opt("purchaseState")
                    if (state2 == null) {
                        callback.invoke(Integer.valueOf(0))
                        return
                    }
                    if (state2.toString() == "0") {
                        val ackState2 = json.opt("acknowledgementState")
                        if (manager.isNullOrFalse(ackState2)) {
                            manager.acknowledgePurchase(purchase, null)
                        }
                        callback.invoke(Integer.valueOf(1))
                    } else {
                        callback.invoke(Integer.valueOf(0))
                    }
                }
            } catch (e: Exception) {
                callback.invoke(Integer.valueOf(1))
            }
        } else {
            // Without a 200 code, the status depends only on the local purchase: PENDING gives 2,
            // and any other state gives 1.
            val state3 = purchase.purchaseState
            callback.invoke(Integer.valueOf(if (state3 == Purchase.PurchaseState.PENDING) 2 else 1))
        }
    }
}
