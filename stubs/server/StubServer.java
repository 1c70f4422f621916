/*
 * Stand-in for the servers the app reads: its content feeds (https://config.example/...), the
 * YouTube Data API v3 (https://www.googleapis.com/youtube/v3/videos and .../playlistItems) and the
 * goparento article feed (http://goparento.com/...). Listens on 127.0.0.1:443 (TLS, with the given
 * PKCS12 key store) and 127.0.0.1:80; clients reach it through a hosts file naming those hosts.
 *
 * A request for host H and path P gets the file <dataDir>/H/P as JSON, or 404. The YouTube calls
 * are answered from <dataDir>/youtube.json, {"videos":{ID:{"title","channelId"}},
 * "playlists":{PID:[ID,...]}} (objects, arrays and strings only), in the API's response shape;
 * ids it does not hold give empty "items".
 *
 * Run: java stubs/server/StubServer.java <keystore.p12> <password> <dataDir>
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.net.ssl.*;

/**
 * The parsed youtube.json values are cast without checks throughout; this assumes the file has the
 * shape described above.
 */
@SuppressWarnings("unchecked")
public class StubServer {
    /**
     * Absolute and normalized, so the startsWith check in handle compares paths of the same form.
     */
    static Path dataDir;
    /**
     * Read once at start, so later edits to youtube.json take effect only after a restart.
     */
    static Map<String, Object> youtubeData;

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[0]), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key store password is used as the key password too.
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // With no trust managers given, the server only presents its own certificate and does not
        // ask clients for one; null also selects the default randomness source.
        ssl.init(kmf.getKeyManagers(), null, null);
        dataDir = Path.of(args[2]).toAbsolutePath().normalize();
        // Parsed with the small Parser below, which handles only objects, arrays and strings.
        youtubeData = (Map<String, Object>) new Parser(
                Files.readString(dataDir.resolve("youtube.json"))).value();

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // Both servers share one handler, and each gets its own cached thread pool.
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        // Printed only after both servers have started, so a watcher of stdout knows both ports
        // are open.
        System.out.println("ready");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // Keys stay raw and only values are URL-decoded. A pair without "=" maps to "", and a
        // repeated key keeps its last value; for example, "id=a%2Cb" gives id "a,b".
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = null;
        if (host.equals("www.googleapis.com") && path.startsWith("/youtube/v3/")) {
            // "/youtube/v3/" is 12 characters long, so "/youtube/v3/videos" passes "videos".
            body = youtube(path.substring(12), query);
        }
        // A googleapis call that youtube answers with null falls through to this file lookup.
        Path file = dataDir.resolve(host + path).normalize();
        // After normalize, a path such as "/../x" that leaves dataDir fails startsWith and gets
        // 404.
        if (body == null && file.startsWith(dataDir) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        System.out.println(exchange.getRequestMethod() + " " + host + exchange.getRequestURI()
                + " -> " + (body == null ? 404 : 200));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A length of -1 sends no body with the 404; a 200 sends exactly body.length bytes.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Builds the "videos" or "playlistItems" response from youtube.json; null for other calls. */
    static byte[] youtube(String call, Map<String, String> query) {
        Map<String, Object> videos = (Map<String, Object>) youtubeData.get("videos");
        List<Object> items = new ArrayList<>();
        if (call.equals("videos")) {
            // Several ids may be given, separated by commas, and unknown ones are skipped. A
            // missing id parameter gives one empty id, which matches nothing, so items stays
            // empty.
            for (String id : query.getOrDefault("id", "").split(",")) {
                if (videos.containsKey(id)) {
                    items.add(Map.of("id", id, "snippet", snippet(id, videos.get(id))));
                }
            }
        } else if (call.equals("playlistItems")) {
            Map<String, Object> playlists = (Map<String, Object>) youtubeData.get("playlists");
            // An unknown playlist gives empty items. An id in a playlist that is missing from
            // videos still gets an item, with only thumbnails and resourceId.
            for (Object id : (List<Object>) playlists.getOrDefault(query.get("playlistId"), List.of())) {
                Map<String, Object> snippet = snippet((String) id, videos.getOrDefault(id, Map.of()));
                // This put works because snippet returns a new LinkedHashMap; a Map.of map would
                // reject it.
                snippet.put("resourceId", Map.of("videoId", id));
                items.add(Map.of("snippet", snippet));
            }
        } else {
            return null;
        }
        // Map.of has no fixed key order, so the order of keys in the output can vary.
        return json(Map.of("items", items)).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, Object> snippet(String id, Object video) {
        // Copied so that adding thumbnails never changes the shared youtubeData.
        Map<String, Object> snippet = new LinkedHashMap<>((Map<String, Object>) video);
        String base = "https://config.example/vi/" + id + "/";
        snippet.put("thumbnails", Map.of(
                "default", Map.of("url", base + "default.jpg", "width", 120, "height", 90),
                "medium", Map.of("url", base + "mqdefault.jpg", "width", 320, "height", 180)));
        return snippet;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof List<?> list) {
            return list.stream().map(StubServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        // In strings, only backslash and quote are escaped. Numbers and other values print through
        // String.valueOf.
        return o instanceof String s
                ? "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : String.valueOf(o);
    }

    /** Reads JSON objects, arrays and strings (the only kinds youtube.json holds). */
    static class Parser {
        final String s;
        /**
         * Cursor into s. Each value call leaves it just past the value it read.
         */
        int i;
        Parser(String s) { this.s = s; }

        /**
         * The first non-blank character decides the kind of value; anything other than "{" or "["
         * is taken as a string's opening quote.
         */
        Object value() {
            char c = skip();
            i++;
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                // Each pass reads a key, steps over the colon and reads the value. The update then
                // steps over a comma if one follows, so {"a":"b"} ends with a in the map and i on
                // "}".
                for (; skip() != '}'; i += skip() == ',' ? 1 : 0) {
                    String key = (String) value();
                    skip();
                    i++;
                    map.put(key, value());
                }
                // Steps past the closing brace.
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                for (; skip() != ']'; i += skip() == ',' ? 1 : 0) list.add(value());
                i++;
                return list;
            }
            StringBuilder b = new StringBuilder();
            for (char d; (d = s.charAt(i++)) != '"'; ) {
                if (d == '\\' && (d = s.charAt(i++)) == 'u') {
                    // The arguments are evaluated in order, so this reads the four hex digits
                    // after u and moves i past them.
                    d = (char) Integer.parseInt(s.substring(i, i += 4), 16);
                }
                b.append(d);
            }
            return b.toString();
        }

        /**
         * Returns the next non-blank character without consuming it. Running past the end of s
         * throws StringIndexOutOfBoundsException.
         */
        char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}
