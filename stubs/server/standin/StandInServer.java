/*
 * Stand-in for the servers the app reads, none of which can be reached from here: the project's
 * objects API (GET /api/objects at api.audioguide.example:3000) and the weather and tours pages
 * that the app scrapes (at the hosts and paths of the strings weather_url and events_url).
 *
 * The app's addresses stay as they are: the JVM's http.proxyHost and http.proxyPort point them at
 * this server, which answers the proxy-style requests by Host and path. The objects come from
 * places.json, a few real places of Kyiv; the pages are weather.html and events.html.
 *
 * Start it for a run: mvn -B test-compile exec:java -Dexec.mainClass=standin.StandInServer
 * -Dexec.classpathScope=test [-Dexec.args=PORT], default port 18089.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static final int PORT = 18089;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final double EARTH_RADIUS_KM = 6371.0;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in server on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String where = exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        if (where.equals("api.audioguide.example:3000/api/objects")) {
            send(exchange, "application/json", GSON.toJson(objects(query(exchange.getRequestURI().getRawQuery()))));
        } else if (where.equals("www.google.com/search")) {
            send(exchange, "text/html", read("weather.html"));
        } else if (where.equals("www.klook.com/en-US/city/kyiv-things-to-do/")) {
            send(exchange, "text/html", read("events.html"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /**
     * The places of the asked type within radius km of lat/lng, nearest first, at most limit.
     */
    static JsonObject objects(Map<String, String> query) throws IOException {
        final double lat = Double.parseDouble(query.get("lat"));
        final double lng = Double.parseDouble(query.get("lng"));
        double radius = Double.parseDouble(query.get("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement place : GSON.fromJson(read("places.json"), JsonArray.class)) {
            JsonObject attributes = place.getAsJsonObject().getAsJsonObject("attributes");
            if (attributes.get("type").getAsString().equals(query.get("type"))
                    && distance(lat, lng, attributes) <= radius) {
                found.add(place.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingDouble(place -> distance(lat, lng, place.getAsJsonObject("attributes"))));
        JsonArray data = new JsonArray();
        found.stream().limit(Long.parseLong(query.get("limit"))).forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static double distance(double lat, double lng, JsonObject attributes) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(attributes.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(attributes.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
