// Stand-in for an internal part of Play Billing (which no registry serves), under the name that
// app.ui.TaskRunnable gives it. Only TaskRunnable's billing kinds (14 to 18) use it, and nothing
// builds those kinds.
package app.billing;

import com.android.billingclient.api.BillingResult;

/** One log entry of the client: why (reason), in which call (operation), and the result. */
public final class BillingLogs {
    private final int reason;
    private final int operation;
    private final BillingResult result;

    private BillingLogs(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingLogs create(int reason, int operation, BillingResult result) {
        return new BillingLogs(reason, operation, result);
    }

    @Override
    public String toString() {
        return "reason " + reason + ", operation " + operation + ": " + result;
    }
}
