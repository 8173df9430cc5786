package cc

import com.android.billingclient.api.QueryProductDetailsParams

/** QueryProductDetailsParams.Builder under the name the billing code uses; v sets the products. */
class c_2(@Suppress("UNUSED_PARAMETER") unused: Any?) {
    /**
     * One builder per instance, so v and build act on the same params.
     */
    private val builder = QueryProductDetailsParams.newBuilder()

    fun v(productList: List<QueryProductDetailsParams.Product>) {
        builder.setProductList(productList)
    }

    fun build(): QueryProductDetailsParams = builder.build()
}
