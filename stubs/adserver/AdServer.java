/*
 * Stand-in for the ad server behind /advertises/ad/list and /advertises/report/event, which can't
 * be reached from here: a small working replacement on 127.0.0.1, with its products in ads.json
 * beside it. Tests and the example start it and point NetworkHandler.baseUrl at baseUrl().
 */
package adserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    /** product → {sdkSource, adConfigList}, loaded from ads.json; a test may change it. */
    public final JSONObject products;
    /** Every body that reached /advertises/ad/list, in order. */
    public final List<JSONObject> adRequests = Collections.synchronizedList(new ArrayList<>());
    /** Every event kept by /advertises/report/event, in order. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> userIds = new HashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("ads.json")) {
            products = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/advertises/ad/list", exchange -> answer(exchange, adList(read(exchange))));
        server.createContext("/advertises/report/event", exchange -> answer(exchange, reportEvent(read(exchange))));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject adList(JSONObject request) {
        adRequests.add(request);
        JSONObject product = products.getJSONObject(request.getString("product"));
        if (product == null) {
            return failure("unknown product");
        }
        // The same device gets the same user id on every request: keyed by imei, else sericode
        String imei = request.getString("imei");
        String device = imei != null && !imei.isEmpty() ? "imei:" + imei : "sericode:" + request.getString("sericode");
        Integer userId = userIds.computeIfAbsent(device, key -> userIds.size() + 1);
        JSONObject data = new JSONObject();
        data.put("id", userId);
        data.put("sdkSource", product.getString("sdkSource"));
        data.put("adConfigList", product.getJSONArray("adConfigList"));
        JSONObject response = new JSONObject();
        response.put("status", 0);
        response.put("data", data);
        return response;
    }

    private synchronized JSONObject reportEvent(JSONObject event) {
        if (event.getString("event") == null) {
            return failure("no event");
        }
        events.add(event);
        JSONObject response = new JSONObject();
        response.put("status", 0);
        return response;
    }

    private static JSONObject failure(String msg) {
        JSONObject response = new JSONObject();
        response.put("status", 1);
        response.put("msg", msg);
        return response;
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        return JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, JSONObject response) throws IOException {
        byte[] bytes = response.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
