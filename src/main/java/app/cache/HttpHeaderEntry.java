// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.cache;

/**
 * A mutable record whose fields stay null or 0 until they are set.
 */
public class HttpHeaderEntry {
    public String key;
    public String mime;
    public long contentLength;
    public int flag;
    public String extra;
}
