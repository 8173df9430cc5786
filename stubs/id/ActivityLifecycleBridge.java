// Stand-in for a Twitter SDK internal (its activity lifecycle bridge) under the name the app uses.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package id;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleBridge implements Application.ActivityLifecycleCallbacks {
    public ActivityLifecycleBridge(Object tracker) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
