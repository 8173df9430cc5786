// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package logs;

public final class LogTags {
    public static String tag(String name) {
        // Always throws, so no tag is ever returned.
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
