// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.http;

public class HttpClient {
    /**
     * Always throws, so no client is ever built from a builder.
     */
    public HttpClient(HttpClientBuilder builder) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
