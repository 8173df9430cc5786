// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.splits;

import java.util.Set;

public class SplitStorage {
    /**
     * Throws UnsupportedOperationException whatever set is passed.
     */
    public void removeSplits(Set<String> splits) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
