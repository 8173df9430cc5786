// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package ads;

import player.Bundleable;

public class AdState implements Bundleable {
    /**
     * Always throws UnsupportedOperationException; no AdState can be constructed.
     */
    public AdState(Object adsId, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs,
            int removedAdGroupCount) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
