// Stand-in for the mediation adapters of ad SDKs (not served) under the names the app's ad
// callbacks use in kinds that nothing builds: only the fields and calls those kinds touch.
package adapters;

import android.view.View;
import android.widget.FrameLayout;

public abstract class BannerAdapter {
    public static final class Views {
        public FrameLayout container;
        public View adView;
    }

    public MediationAdListener callback;
    public final Views adapter = new Views();
}
