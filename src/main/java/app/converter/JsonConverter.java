// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.converter;

public class JsonConverter {
    /**
     * Always throws; no converter is ever built through this constructor.
     */
    public JsonConverter(Object gson) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
