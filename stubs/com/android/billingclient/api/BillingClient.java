// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves: only
// the members this app calls. It answers "not purchased": the store holds no purchase and no
// product until a test puts them there through StandInPlayStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Talks to StandInPlayStore; every answer comes on the main looper, as from the real service. */
public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    final String packageName;
    final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(String packageName, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.packageName = packageName;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (connectionState == ConnectionState.CLOSED) {
            post(() -> listener.onBillingSetupFinished(
                    BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "the client was closed")));
            return;
        }
        if (connectionState == ConnectionState.DISCONNECTED) connectionState = ConnectionState.CONNECTING;
        post(() -> {
            if (connectionState == ConnectionState.CLOSED) return;
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
        StandInPlayStore.dropFlow(this);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = readyResult();
        List<Purchase> purchases = result.getResponseCode() == BillingResponseCode.OK
                ? StandInPlayStore.purchases(params.getProductType()) : new ArrayList<>();
        post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = readyResult();
        List<ProductDetails> details = result.getResponseCode() == BillingResponseCode.OK
                ? StandInPlayStore.products(params.getProductList()) : new ArrayList<>();
        post(() -> listener.onProductDetailsResponse(result, details));
    }

    /** Opens the purchase flow; it ends only when a test calls StandInPlayStore.finishPurchaseFlow. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = readyResult();
        if (result.getResponseCode() != BillingResponseCode.OK) return result;
        // The activity and the offer token are ignored, and only the first product in the list is
        // used; the real client starts the Play purchase screen from the activity.
        return StandInPlayStore.openFlow(this, params.getProductDetailsParamsList().get(0).productDetails);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult ready = readyResult();
        BillingResult result = ready.getResponseCode() != BillingResponseCode.OK ? ready
                : StandInPlayStore.acknowledge(params.getPurchaseToken())
                        ? BillingResult.of(BillingResponseCode.OK, "")
                        : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private BillingResult readyResult() {
        return isReady() ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    static void post(Runnable runnable) {
        StandInPlayStore.MAIN.post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is recorded here and build never checks for it, unlike the real client, whose
         * build throws when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("a PurchasesUpdatedListener is needed");
            return new BillingClient(context.getPackageName(), listener);
        }
    }
}
