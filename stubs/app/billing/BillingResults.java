// Stand-in for an internal part of Play Billing (which no registry serves), under the name that
// app.ui.TaskRunnable gives it. Only TaskRunnable's billing kinds (14 to 18) use it, and nothing
// builds those kinds.
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class BillingResults {
    public static final BillingResult errorResult = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR).setDebugMessage("timeout").build();

    private BillingResults() {
    }
}
