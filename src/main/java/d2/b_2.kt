package d2

import com.android.billingclient.api.QueryPurchasesParams

/** QueryPurchasesParams.Builder under the name the billing code uses: [b] is the type; f() builds. */
class b_2(@Suppress("UNUSED_PARAMETER") unused1: Int, @Suppress("UNUSED_PARAMETER") unused2: Int) {
    var b: String? = null

    /**
     * Set b before calling f(); f() passes it to the builder as it stands.
     */
    fun f(): QueryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(b).build()
}
