// Stand-in for the mediation adapters of ad SDKs (not served) under the names the app's ad
// callbacks use in kinds that nothing builds: only the fields and calls those kinds touch.
package adapters;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class FullScreenAdapter {
    public static final class Slot {
        public int kind;
        public Object ad;
    }

    public interface LoadedCallback {
        void onAdLoaded();
    }

    public MediationAdListener listener;
    public FullScreenContentCallback fullScreenCallback;
    public final Slot slot = new Slot();
    public LoadedCallback loadedCallback;
}
