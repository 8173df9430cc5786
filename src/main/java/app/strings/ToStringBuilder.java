// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.strings;

import app.strings.entries.ToStringEntry;

public class ToStringBuilder {
    public ToStringEntry tail;

    /**
     * The constructor always throws, so no instance of this class can be made.
     */
    public ToStringBuilder(String className) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
