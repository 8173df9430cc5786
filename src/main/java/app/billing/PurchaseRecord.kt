/*
 * Holds one purchase's orderId, product ids and purchase token, built either from separate values
 * or from a JSONObject, and renders itself as JSON-shaped text.
 */
package app.billing

import org.json.JSONObject

class PurchaseRecord() {
    var orderId: String = ""
    var products: List<String> = emptyList()
    var purchaseToken: String = ""
    /**
     * The first product id, or an empty string when there are none.
     */
    val productId: String get() = products.firstOrNull() ?: ""

    constructor(orderId: String, products: ArrayList<String>, purchaseToken: String, packageName: String) : this() {
        this.orderId = orderId
        this.products = products
        this.purchaseToken = purchaseToken
    }
    constructor(jsonObject: JSONObject) : this() {
        orderId = jsonObject.optString("orderId")
        // A missing products array yields an empty list, and each entry is read with optString, so
        // a non-string item becomes its text.
        products = gh.b_2.w(jsonObject.optJSONArray("products")?.let { jsonArray ->
            val skus = ArrayList<String>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                skus.add(jsonArray.optString(i))
            }
            skus
        } ?: ArrayList<String>())
        purchaseToken = jsonObject.optString("purchaseToken", "")
        jsonObject.optString("packageName", "")
    }
    override fun toString(): String {
        return "{" +
                "\"orderId\":\"" + orderId + "\"," +
                "\"products\":" + products.joinToString(", ", prefix = "[", postfix = "]") + "," +
                "\"purchaseToken\":\"" + purchaseToken + "\"" +
                "}"
    }
}
