// Stand-in for a scrambled library name (a byte string that encodes itself), which only SyncLock's
// unreached OAuth signing names: the members it touches, none of which runs here.
package sh;

public class i_2 {
    public i_2(byte[] bytes) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public String a() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
