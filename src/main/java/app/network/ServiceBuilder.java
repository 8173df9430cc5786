// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.network;

import app.converter.JsonConverter;
import app.http.HttpClient;
import java.util.concurrent.Executor;

/**
 * Every method throws UnsupportedOperationException. A builder can hold a client but never
 * configures, builds or creates a service.
 */
public class ServiceBuilder {
    public HttpClient client;

    public void setCallbackExecutor(Executor executor) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void addConverterFactory(JsonConverter converter) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public Service build() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public interface Service {
        <T> T create(Class<T> api);
    }
}
