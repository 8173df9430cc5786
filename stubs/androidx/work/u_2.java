// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package androidx.work;

public class u_2 {
    public void a(String tag, String message) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static u_2 d() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
