/*
 * Stand-in for the distributor's server, which can't be had here: a small working replacement on
 * the JDK's HTTP server, written from what the app sends and reads. It keeps the users and orders
 * of seed.json (beside this file) in memory, with the pictures and delivery records that the app
 * sends, and answers under /distributors/ with the envelope the app's models read:
 * {"result", "msg", "data"}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DistributorServer {

    private final HttpServer http;
    final JsonArray users;
    public final JsonArray orders;
    /** The uploaded pictures by the name in their URL, and the delivery records, in the order sent. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final JsonArray records = new JsonArray();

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
            Map<String, String> form = query(new String(readAll(exchange), StandardCharsets.UTF_8));
            answer = signIn(form.get("username"), form.get("password"));
        } else if (call.equals("orders")) {
            answer = orders(query.get("state"));
        } else if (call.equals("uploadFile")) {
            answer = upload(exchange);
        } else if (call.equals("deliverOrder") || call.equals("cantDeliver")) {
            answer = record(call.equals("cantDeliver"),
                    JsonParser.parseString(new String(readAll(exchange), StandardCharsets.UTF_8)).getAsJsonObject());
        } else if (call.startsWith("files/") && files.containsKey(call.substring("files/".length()))) {
            byte[] file = files.get(call.substring("files/".length()));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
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

    /** Stores the multipart part "file" and answers the URL that serves it back. */
    private JsonObject upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        // ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged.
        String body = new String(readAll(exchange), StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (boundaryAt < 0 || part < 0) {
            return envelope(false, "No file sent", null);
        }
        String boundary = "\r\n--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "");
        int nameAt = body.indexOf("filename=\"", part);
        String fileName = nameAt < 0 ? "file" : body.substring(nameAt + 10, body.indexOf('"', nameAt + 10));
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf(boundary, start);
        String name = (files.size() + 1) + "-" + fileName;
        files.put(name, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/distributors/files/" + name;
        return envelope(true, "File uploaded", new JsonPrimitive(url));
    }

    /** Stores a delivery record and gives its order the status that it records. */
    private JsonObject record(boolean cantDeliver, JsonObject record) {
        String orderId = record.has("orderId") ? record.get("orderId").getAsString() : "";
        for (JsonElement order : orders) {
            JsonObject found = order.getAsJsonObject();
            if (found.get("id").getAsString().equals(orderId)) {
                records.add(record);
                if (cantDeliver) {
                    found.addProperty("status", "Undelivered");
                    found.add("statusReason", record.get("reasonForNonDeliver"));
                } else {
                    found.add("status", record.get("deliveryStatus"));
                }
                return envelope(true, "Delivery recorded", null);
            }
        }
        return envelope(false, "Unknown order", null);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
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
