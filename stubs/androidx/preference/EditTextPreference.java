// Stand-in for androidx.preference (not served here): only AppContainer's summary provider, on an
// instance nothing creates, names it.
package androidx.preference;

public class EditTextPreference extends Preference {
    /**
     * Throws here; androidx returns the stored text.
     */
    public String getText() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
