// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package config;

import android.content.Context;
import com.twitter.sdk.android.core.k_2;

public class TwitterSetup {
    public Context context;
    public Object logger;
    public k_2 authConfig;
    public Object executor;
    /**
     * Boxed Boolean: null is a third state besides true and false.
     */
    public Boolean debug;
}
