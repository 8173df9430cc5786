// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package bundling;

import android.os.Bundle;
import collect.RegularList;
import java.util.List;

public final class BundleLists {
    public static RegularList<Object> fromBundleList(Object creator, List<Bundle> bundles) {
        // Always throws, so any caller that reaches this fails at once.
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
