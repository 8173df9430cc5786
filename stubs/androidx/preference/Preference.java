// Stand-in for androidx.preference (not served here): only AppContainer's summary provider, on an
// instance nothing creates, names it. The members it touches, none of which runs here.
package androidx.preference;

import android.content.Context;

public class Preference {
    /**
     * Throws here; androidx returns the preference's context.
     */
    public Context getContext() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
