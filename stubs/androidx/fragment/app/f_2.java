// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package androidx.fragment.app;

public class f_2 {
    public static class A {
        public void c(f_2 animation) {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public static class C {
        public A a;
    }

    public C c;
}
