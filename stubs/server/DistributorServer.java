/*
 * Stand-in for the distributor's server, which can't be had here: a small working replacement on
 * the JDK's HTTP server, written from what the app sends and reads. It keeps the users and orders
 * of seed.json (beside this file) in memory and answers under /distributors/ with the envelope the
 * app's models read: {"result", "msg", "data"}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DistributorServer {

    private final HttpServer http;
    final JsonArray users;
    final JsonArray orders;

    private DistributorServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        orders = seed.getAsJsonArray("orders");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/distributors/", this::handle);
        http.start();
    }

    /** Starts the server with the seed data on 127.0.0.1 at the given port. */
    public static DistributorServer start(int port) throws IOException {
        return new DistributorServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/distributors/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        if (call.equals("signInUser")) {
            answer = signIn(query.get("username"), query.get("password"));
        } else if (call.equals("orders")) {
            answer = orders(query.get("state"));
        } else {
            answer = envelope(false, "Unknown call: " + call, null);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject signIn(String username, String password) {
        for (JsonElement user : users) {
            JsonObject found = user.getAsJsonObject();
            if (found.get("username").getAsString().equals(username) && found.get("password").getAsString().equals(password)) {
                return envelope(true, "Login successful", found);
            }
        }
        return envelope(false, "Invalid username or password", null);
    }

    private JsonObject orders(String state) {
        JsonArray ofState = new JsonArray();
        for (JsonElement order : orders) {
            if (order.getAsJsonObject().get("state").getAsString().equalsIgnoreCase(state)) {
                ofState.add(order);
            }
        }
        return envelope(true, ofState.size() + " orders", ofState);
    }

    private static JsonObject envelope(boolean result, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", result);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }
}
