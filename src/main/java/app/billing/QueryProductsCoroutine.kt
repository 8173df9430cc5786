/*
 * Queries product details for the fixed id "subs.remove_ads" as a subscription, only when
 * subsEnabled is true, and for removeAdsSku as an in-app product. It returns one entry per query,
 * with the subscription entry first.
 */
package app.billing

import androidx.recyclerview.widget.s0_2
import x3.v_2
import x3.x_2

suspend fun BillingManager.queryProducts(): ArrayList<Any?> {
    val results = ArrayList<Any?>()
    if (subsEnabled) {
        val skuList = ArrayList<String>()
        skuList.add("subs.remove_ads")
        val paramsBuilder = cc.c_2(null)
        paramsBuilder.v(skuList.map { sku ->
            val productBuilder = v_2()
            productBuilder.a = sku
            productBuilder.b = "subs"
            // Each product is tagged with its type, "subs" here and "inapp" in the second query.
            productBuilder.a()
        })
        val params = x_2(paramsBuilder)
        val deferred = e7.o_2.a()
        val callback = s0_2(deferred, 17)
        billingClient.b(params, callback)
        results.add(deferred.A())
    }
    val skuList = ArrayList<String>()
    skuList.add(removeAdsSku)
    val paramsBuilder = cc.c_2(null)
    paramsBuilder.v(skuList.map { sku ->
        val productBuilder = v_2()
        productBuilder.a = sku
        productBuilder.b = "inapp"
        productBuilder.a()
    })
    val params = x_2(paramsBuilder)
    val deferred = e7.o_2.a()
    val callback = s0_2(deferred, 17)
    billingClient.b(params, callback)
    // The list holds two entries when subsEnabled is true and one otherwise.
    results.add(deferred.A())
    return results
}
