// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.strings.entries;

public class ToStringEntry {
    public ToStringEntry next;
    public Object value;

    /**
     * The constructor always throws, whatever the argument, so no ToStringEntry can be created.
     */
    public ToStringEntry(int unused) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
