// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves: only
// the members this app calls. It answers "not purchased": the store holds no purchase and no
// product until a test puts them there through StandInPlayStore.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final ArrayList<String> products;
    private final String purchaseToken;
    private final String packageName;
    private final int purchaseState;
    private volatile boolean acknowledged;

    Purchase(String orderId, List<String> products, String purchaseToken, String packageName, int purchaseState) {
        this.orderId = orderId;
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return new ArrayList<>(products);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * This changes this very object; in Play Billing a Purchase is a fixed snapshot, and
     * acknowledgement shows only in a later query.
     */
    void acknowledge() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase(" + orderId + ", " + products + ", state " + purchaseState + ", acknowledged " + acknowledged + ")";
    }
}
