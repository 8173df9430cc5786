// Stand-in for an internal of a later AppsFlyer SDK than the served 6.12.2, whose own class of this
// name (com.appsflyer.internal.AFb1tSDK) is a different type: kept in its own package so the real one
// is not replaced. Only a kind of runner.TaskRunner that nothing builds names it; nothing here runs.
package appsflyer.internal;

public class AFb1tSDK {
    public static void a(AFb1tSDK sdk, android.content.Context context, android.content.Intent intent) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
