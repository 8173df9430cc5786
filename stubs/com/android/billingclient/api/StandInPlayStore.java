// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves: only
// the members this app calls. It answers "not purchased": the store holds no purchase and no
// product until a test puts them there through StandInPlayStore.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store behind the stand-in BillingClient. It sells only the products a test adds, and holds a
 * purchase only when a test records one or ends an open purchase flow with OK: nothing else makes
 * a purchase.
 */
public final class StandInPlayStore {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final List<ProductDetails> products = new ArrayList<>();
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static BillingClient flowClient;
    private static ProductDetails flowProduct;
    private static int orders;

    private StandInPlayStore() {
    }

    public static synchronized void addProduct(ProductDetails productDetails) {
        products.add(productDetails);
    }

    /** A purchase the account already holds (as restored at the next query). */
    public static synchronized Purchase recordPurchase(String packageName, String productType, String productId) {
        Purchase purchase = newPurchase(packageName, productId);
        owned.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    public static synchronized boolean isPurchaseFlowOpen() {
        return flowClient != null;
    }

    /**
     * Ends the open purchase flow with the given response code, as the user or the store would.
     * OK records a purchase of the flow's product and reports it; any other code reports no
     * purchase. Returns the new purchase, or null.
     */
    public static Purchase finishPurchaseFlow(int responseCode) {
        BillingClient client;
        Purchase purchase = null;
        synchronized (StandInPlayStore.class) {
            if (flowClient == null) throw new IllegalStateException("no purchase flow is open");
            client = flowClient;
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                purchase = newPurchase(client.packageName, flowProduct.getProductId());
                owned.computeIfAbsent(flowProduct.getProductType(), type -> new ArrayList<>()).add(purchase);
            }
            flowClient = null;
            flowProduct = null;
        }
        List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
        BillingResult result = BillingResult.of(responseCode, "");
        BillingClient.post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(result, purchases));
        return purchase;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        flowClient = null;
        flowProduct = null;
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> list = owned.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static synchronized List<ProductDetails> products(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            for (ProductDetails details : products) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    static synchronized BillingResult openFlow(BillingClient client, ProductDetails productDetails) {
        if (flowClient != null) return BillingResult.of(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "a flow is open");
        if (!products.contains(productDetails)) {
            return BillingResult.of(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "not sold");
        }
        // Any held purchase of the product always blocks a new flow, since only reset clears the
        // store; in Play Billing, consuming a purchase lets the product be bought again.
        for (Purchase purchase : purchases(productDetails.getProductType())) {
            if (purchase.getProducts().contains(productDetails.getProductId())) {
                return BillingResult.of(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "owned");
            }
        }
        flowClient = client;
        flowProduct = productDetails;
        return BillingResult.of(BillingClient.BillingResponseCode.OK, "");
    }

    static synchronized void dropFlow(BillingClient client) {
        if (flowClient == client) {
            flowClient = null;
            flowProduct = null;
        }
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    purchase.acknowledge();
                    return true;
                }
            }
        }
        return false;
    }

    private static Purchase newPurchase(String packageName, String productId) {
        orders++;
        // Every purchase is PURCHASED at once; Play Billing can also report PENDING ones that
        // complete later.
        return new Purchase(String.format("GPA.0000-%04d", orders), Collections.singletonList(productId),
                UUID.randomUUID().toString(), packageName, Purchase.PurchaseState.PURCHASED);
    }
}
