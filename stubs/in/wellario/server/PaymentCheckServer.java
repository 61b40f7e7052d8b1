// Stand-in for the store's payment-check server (not to be had here): an HTTP server on 127.0.0.1,
// on a free port, for POST /check/authenticate. A payment counts as paid only once a test's own
// call of markPaid has named its payment id; then the reply carries a download path built from the
// request, HTML-escaped. Point the app at it with ConfigUtils.BASE_URL = server.getBaseUrl().
package in.wellario.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCheckServer {
    private final HttpServer server;
    private final Set<String> paidPaymentIds = ConcurrentHashMap.newKeySet();

    public PaymentCheckServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check/authenticate", this::authenticate);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void markPaid(String paymentId) {
        paidPaymentIds.add(paymentId);
    }

    public void stop() {
        server.stop(0);
    }

    private void authenticate(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            boolean paid = "POST".equals(exchange.getRequestMethod())
                    && paidPaymentIds.contains(request.optString("payment_id"));
            reply.put("success", paid);
            if (paid) {
                String path = "/download/" + request.optString("publisher") + "/" + request.optString("sku")
                        + "?order_id=" + request.optString("order_id") + "&amt=" + request.optInt("amt");
                reply.put("DOWNLOADPATH", path.replace("&", "&amp;").replace("<", "&lt;")
                        .replace(">", "&gt;").replace("\"", "&quot;"));
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] body = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
