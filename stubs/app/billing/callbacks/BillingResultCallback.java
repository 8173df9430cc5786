// Stand-in for an internal part of Play Billing (which no registry serves), under the name that
// app.ui.TaskRunnable gives it. Only TaskRunnable's billing kinds (14 to 18) use it, and nothing
// builds those kinds.
package app.billing.callbacks;

import com.android.billingclient.api.BillingResult;

public interface BillingResultCallback {
    void onResult(BillingResult result);
}
