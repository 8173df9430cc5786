// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package transport;

import java.net.URL;

public class HttpResponse {
    public HttpResponse(int code, URL redirect, long nextRequestMillis) {
    }
}
