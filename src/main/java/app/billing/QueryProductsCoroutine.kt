package app.billing

import androidx.recyclerview.widget.s0_2
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingManager.queryProducts(): ArrayList<Any?> {
    val results = ArrayList<Any?>()
    if (subsEnabled) {
        val skuList = ArrayList<String>()
        skuList.add("subs.remove_ads")
        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(skuList.map { sku ->
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            productBuilder.setProductId(sku)
            productBuilder.setProductType("subs")
            productBuilder.build()
        })
        val params = paramsBuilder.build()
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val callback = s0_2(deferred, 17)
        billingClient.queryProductDetailsAsync(params, callback)
        results.add(deferred.await())
    }
    val skuList = ArrayList<String>()
    skuList.add(removeAdsSku)
    val paramsBuilder = QueryProductDetailsParams.newBuilder()
    paramsBuilder.setProductList(skuList.map { sku ->
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId(sku)
        productBuilder.setProductType("inapp")
        productBuilder.build()
    })
    val params = paramsBuilder.build()
    val deferred = CompletableDeferred<ProductDetailsResult>()
    val callback = s0_2(deferred, 17)
    billingClient.queryProductDetailsAsync(params, callback)
    results.add(deferred.await())
    return results
}
