/*
 * Stand-in for the operator's IPTV server that AppApi talks to, which can't be had here.
 * JDK only, on 127.0.0.1. Its users and media come from the data folder (users.tsv, media.tsv;
 * an empty cell is served as null); POST auth checks a user name and password and issues a token;
 * every other call refuses a missing or unknown token (401); GET me gives that user's record,
 * GET subscriptions the media list, POST activity records what it is told; media_url and photo_url
 * point back at it, where it serves the placeholder files placeholder.ts and placeholder.png.
 *
 * Start by hand: java stubs/server/operator/OperatorServer.java [port, 8080] [data folder, stubs/server/data]
 */
package operator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OperatorServer {
    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> users;
    private final List<Map<String, String>> media;
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final List<String> activities = Collections.synchronizedList(new ArrayList<String>());

    public OperatorServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        users = readTable("users.tsv");
        media = readTable("media.tsv");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/", this::api);
        server.createContext("/media/", exchange -> send(exchange, 200, "video/mp2t", readFile("placeholder.ts")));
        server.createContext("/photo/", exchange -> send(exchange, 200, "image/png", readFile("placeholder.png")));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What POST activity recorded: "user activity_type source_id", oldest first. */
    public List<String> activities() {
        return new ArrayList<>(activities);
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/v2/".length());
        Map<String, String> form = readForm(exchange);
        if (call.equals("auth")) {
            Map<String, String> user = find(users, "username", form.get("username"));
            if (user == null || !user.get("password").equals(form.get("password"))) {
                sendJson(exchange, 401, "{\"error\":\"wrong user name or password\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            sendJson(exchange, 200, "{\"token\":" + quote(token) + "}");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> user = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) {
            sendJson(exchange, 401, "{\"error\":\"no valid token\"}");
            return;
        }
        switch (call) {
            case "me": {
                Map<String, String> record = new LinkedHashMap<>(user);
                record.remove("password");
                sendJson(exchange, 200, object(record, ""));
                return;
            }
            case "subscriptions": {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                List<String> list = new ArrayList<>();
                for (Map<String, String> item : media) {
                    Map<String, String> fields = new LinkedHashMap<>(item);
                    String category = fields.remove("category");
                    fields.put("media_url", base + "media/" + item.get("id"));
                    fields.put("photo_url", base + "photo/" + item.get("id"));
                    list.add(object(fields, ",\"category\":{\"display_name\":" + quote(category) + "}"));
                }
                sendJson(exchange, 200, "[" + String.join(",", list) + "]");
                return;
            }
            case "activity": {
                String entry = user.get("username") + " " + form.get("activity_type") + " " + form.get("source_id");
                activities.add(entry);
                System.out.println("activity: " + entry);
                sendJson(exchange, 200, "{\"recorded\":" + quote(entry) + "}");
                return;
            }
            default:
                sendJson(exchange, 404, "{\"error\":\"no such call\"}");
        }
    }

    private List<Map<String, String>> readTable(String name) throws IOException {
        List<String> lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    private byte[] readFile(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String object(Map<String, String> fields, String more) {
        List<String> members = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            members.add(quote(field.getKey()) + ":" + (field.getValue().isEmpty() ? "null" : quote(field.getValue())));
        }
        return "{" + String.join(",", members) + more + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        OperatorServer server = new OperatorServer(port, dataDir);
        System.out.println("operator stand-in at http://127.0.0.1:" + server.port() + "/v2/");
    }
}
