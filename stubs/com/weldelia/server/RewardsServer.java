// Replacement, on this machine, for the rewards server that the app calls (set_coins.php and
// edit_profile.php under /earnmoneyapp/apis/), which can't be had here. It keeps each user's coins and
// profile in memory, keyed by the user id that the request names. It answers those paths whatever host
// the request names, so it also serves as the HTTP proxy that the JVM's http.proxyHost and
// http.proxyPort point the app's hosts at.
package com.weldelia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class RewardsServer {
    private static final String OK = "{\"response\":\"101\"}";
    private static final String NO_USER = "{\"response\":\"100\"}";
    private static final String[] PROFILE_FIELDS =
            {"name", "mobile", "dob", "street", "city", "state", "country", "pincode", "flat", "location"};

    private final HttpServer server;
    private final Map<String, Integer> bannerCoins = new ConcurrentHashMap<>();
    private final Map<String, Integer> interstitialCoins = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>();

    public RewardsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api("set_coins.php", "userid", (userId, params) -> {
            bannerCoins.merge(userId, Integer.parseInt(params.get("banner_coins")), Integer::sum);
            interstitialCoins.merge(userId, Integer.parseInt(params.get("interstitial_coins")), Integer::sum);
        });
        api("edit_profile.php", "userId", (userId, params) -> {
            Map<String, String> profile = new HashMap<>();
            for (String field : PROFILE_FIELDS) {
                profile.put(field, params.getOrDefault(field, ""));
            }
            profiles.put(userId, profile);
        });
        server.start();
    }

    /** Serves one API: a request that names no user is refused and changes nothing; any other is stored. */
    private void api(String name, String userParam, BiConsumer<String, Map<String, String>> store) {
        server.createContext("/earnmoneyapp/apis/" + name, exchange -> {
            Map<String, String> params = params(exchange);
            String userId = params.get(userParam);
            if (userId == null || userId.isEmpty()) {
                answer(exchange, NO_USER);
                return;
            }
            store.accept(userId, params);
            answer(exchange, OK);
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public int bannerCoins(String userId) {
        return bannerCoins.getOrDefault(userId, 0);
    }

    public Map<String, String> profile(String userId) {
        return profiles.get(userId);
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RewardsServer server = new RewardsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rewards server replacement on 127.0.0.1:" + server.port()
                + " (also the app's HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }
}
