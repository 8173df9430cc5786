package x3

import com.android.billingclient.api.QueryProductDetailsParams

// Play Billing's types under the names the billing code imports them by.

typealias j_2 = com.android.billingclient.api.BillingResult
typealias d_2 = com.android.billingclient.api.BillingClientStateListener
typealias t_2 = com.android.billingclient.api.PurchasesResponseListener
typealias u_2 = com.android.billingclient.api.PurchasesUpdatedListener

/** QueryProductDetailsParams.Product.Builder: [a] is the product id, [b] the type; a() builds. */
class v_2 {
    var a: String? = null
    var b: String? = null

    /**
     * a and b are handed to the builder as they are, null included, so set both before calling
     * a().
     */
    fun a(): QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder().setProductId(a).setProductType(b).build()
}

/** QueryProductDetailsParams from its builder. */
fun x_2(builder: cc.c_2): QueryProductDetailsParams = builder.build()
