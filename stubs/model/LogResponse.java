// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package model;

import java.io.Reader;

public class LogResponse {
    public long nextRequestWaitMillis;

    public static LogResponse fromReader(Reader reader) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
