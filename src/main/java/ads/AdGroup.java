// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package ads;

import android.net.Uri;
import player.Bundleable;

public class AdGroup implements Bundleable {
    /**
     * Never assigned in this class, so it reads null.
     */
    public static Creator CREATOR;

    /**
     * Always throws UnsupportedOperationException, so no AdGroup can be built.
     */
    public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs,
            long contentResumeOffsetUs, boolean isServerSideInserted) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public interface Creator {
        Object fromBundle(android.os.Bundle bundle);
    }
}
