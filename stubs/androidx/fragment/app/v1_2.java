// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package androidx.fragment.app;

public class v1_2 {
    public static void j(android.graphics.Rect epicenter, android.view.View view) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
