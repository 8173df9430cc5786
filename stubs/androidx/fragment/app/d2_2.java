// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package androidx.fragment.app;

public class d2_2 {
    public static class Op {
        public Object getEnterTransitionCallback() {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public Op c;
}
