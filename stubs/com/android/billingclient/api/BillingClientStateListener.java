// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves: only
// the members this app calls. It answers "not purchased": the store holds no purchase and no
// product until a test puts them there through StandInPlayStore.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
