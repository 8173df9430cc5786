// Stand-in for the server that verifies the app's purchases (the app maker's own backend, which
// cannot be had): an HTTP server on this machine's loopback address. It knows no purchase, so it
// refuses every one (an empty record, which the app reads as not valid), except those whose answer
// a test has set.
package verifyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseVerificationServer {
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static HttpServer server;

    private PurchaseVerificationServer() {
    }

    /** Starts it on a free loopback port, once, and gives the URL that takes the purchases. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/verify_purchase", PurchaseVerificationServer::handle);
            server.start();
        }
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/verify_purchase";
    }

    /** The record (Play Developer API JSON) the server gives for this purchase token. */
    public static void setAnswer(String purchaseToken, String json) {
        answers.put(purchaseToken, json);
    }

    public static void clearAnswers() {
        answers.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String token;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            token = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).optString("purchaseToken");
        } catch (JSONException e) {
            token = "";
        }
        byte[] answer = answers.getOrDefault(token, "{}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
