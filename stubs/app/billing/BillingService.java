// Stand-in for an internal part of Play Billing (which no registry serves), under the name that
// app.ui.TaskRunnable gives it. Only TaskRunnable's billing kinds (14 to 18) use it, and nothing
// builds those kinds.
package app.billing;

import android.util.Log;
import com.android.billingclient.api.PurchasesUpdatedListener;

/** The client implementation: it logs its results and holds the purchases listener. */
public class BillingService {
    public final BroadcastManager broadcastManager = new BroadcastManager();

    public void logResult(BillingLogs entry) {
        Log.w("BillingClient", entry.toString());
    }

    public static final class BroadcastManager {
        public PurchasesUpdatedListener purchasesUpdatedListener;
    }
}
