// Stand-in for the payment gateway server (not in the tree): products and their terms, terms acceptance, payments and transaction history, on 127.0.0.1.
package gatewayserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayServer {

    private final HttpServer server;
    /** Product id to its terms' resource id. */
    private final Map<String, String> productTnc = new LinkedHashMap<>();
    /** Terms' resource id to their text. */
    private final Map<String, String> tncTexts = new LinkedHashMap<>();
    /** Wallet ids that accepted terms, with the accepted text. */
    private final Map<String, String> accepted = new LinkedHashMap<>();
    /** Card ids known to the gateway. */
    private final Set<String> cards = new HashSet<>();
    /** Card id to its transactions. */
    private final Map<String, List<JSONObject>> history = new LinkedHashMap<>();

    private GatewayServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    /** Start on 127.0.0.1 at a free port. */
    public static GatewayServer start() throws IOException {
        GatewayServer gateway = new GatewayServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        gateway.server.start();
        return gateway;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addProduct(String productId, String tncResourceId, String tncText) {
        productTnc.put(productId, tncResourceId);
        tncTexts.put(tncResourceId, tncText);
    }

    public synchronized void addCard(String digitalCardId) {
        cards.add(digitalCardId);
        history.put(digitalCardId, new ArrayList<>());
    }

    public synchronized String acceptedTnc(String walletId) {
        return accepted.get(walletId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject body = readBody(exchange);
            if (path.equals("/products")) {
                JSONArray products = new JSONArray();
                for (Map.Entry<String, String> product : productTnc.entrySet()) {
                    products.put(new JSONObject().put("productId", product.getKey()).put("tncResourceId", product.getValue()));
                }
                send(exchange, 200, new JSONObject().put("products", products));
            } else if (path.startsWith("/tnc/") && !path.equals("/tnc/accept")) {
                String text = tncTexts.get(path.substring(5));
                if (text == null) {
                    send(exchange, 404, error("RESOURCE_NOT_FOUND", path));
                    return;
                }
                String content = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
                send(exchange, 200, new JSONObject().put("tncList", new JSONArray().put(new JSONObject().put("content", content))));
            } else if (path.equals("/tnc/accept")) {
                accepted.put(body.getString("walletId"), body.getString("tnc"));
                send(exchange, 200, new JSONObject().put("payload", body.getString("tnc")));
            } else if (path.equals("/payment") || path.equals("/history")) {
                String cardId = body.optString("digitalCardId");
                List<JSONObject> transactions = history.get(cardId);
                if (transactions == null) {
                    send(exchange, 404, error("UNKNOWN_DIGITAL_CARD_ID", cardId));
                    return;
                }
                if (path.equals("/payment")) {
                    transactions.add(new JSONObject().put("amount", body.getLong("amount")).put("currency", body.optString("currency")));
                    send(exchange, 200, new JSONObject().put("transactionId", String.valueOf(transactions.size())));
                } else {
                    send(exchange, 200, new JSONObject().put("transactions", new JSONArray(transactions)));
                }
            } else {
                send(exchange, 404, error("RESOURCE_NOT_FOUND", path));
            }
        } catch (JSONException e) {
            send(exchange, 400, error("MISSING_REQUIRED_PARAMETER", String.valueOf(e.getMessage())));
        }
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMessage", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8");
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
