/*
 * Reads data.json once, then serves each request through handle, which holds the read lock while
 * answering, so that stop's write lock waits for answers in progress and later requests are closed
 * unanswered. Paths under /files are sent only from the files folder itself. Login, force_update
 * and config need no session; every other request needs an Authorization header naming a token
 * that login put in sessions. Answers wrap their content in a "data" array, errors carry
 * "message", and any RuntimeException while serving becomes a 400. Links in answers are built from
 * the request's Host header.
 */
package mivo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the app's API server, which can't be had here. It serves the app's calls over HTTP
 * on 127.0.0.1 from stubs/api/data.json (accounts keyed by a Facebook access token, the apps'
 * config, categories, videos) and the video files in stubs/api/files.
 * Run: mvn -q test-compile exec:java [-Dexec.args=PORT] (port 8080 by default).
 */
public class MivoApiServer {

    public final JsonObject data;
    private final File files;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ReadWriteLock answering = new ReentrantReadWriteLock();

    public MivoApiServer(File folder, int port) throws IOException {
        try (Reader reader = new FileReader(new File(folder, "data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        files = new File(folder, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Lets the answers being written finish, so that no call gets a cut answer, and refuses the rest.
     */
    public void stop() {
        answering.writeLock().lock();
        server.stop(0);
    }

    /**
     * Signs in the account of a Facebook token: a new session token, or null for an unknown one.
     */
    public String login(String facebookToken) {
        JsonObject account = data.getAsJsonObject("accounts").getAsJsonObject(facebookToken);
        if (account == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!answering.readLock().tryLock()) {
            exchange.close();
            return;
        }
        try {
            serve(exchange);
        } finally {
            answering.readLock().unlock();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/files/")) {
                File file = new File(files, path.substring(7));
                if (!file.isFile() || !file.getParentFile().equals(files)) {
                    reply(exchange, 404, error("Berkas tidak ditemukan"));
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else if (path.equals("/user/login") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String token = login(form.get("access_token"));
                if (token == null) {
                    reply(exchange, 403, error("Akun Facebook tidak dikenal"));
                    return;
                }
                JsonObject user = copy(sessions.get(token));
                user.addProperty("token", token);
                user.addProperty("avatarUrl", base + user.get("avatarUrl").getAsString());
                reply(exchange, 200, answer(user));
            } else if (path.equals("/app/force_update")) {
                JsonObject result = new JsonObject();
                result.addProperty("isUpToDate", compareVersions(query.get("app_version"), data.get("newestVersion").getAsString()) >= 0);
                reply(exchange, 200, answer(result));
            } else if (path.equals("/app/config")) {
                JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(String.valueOf(query.get("app_name")));
                reply(exchange, app == null ? 404 : 200, app == null ? error("Aplikasi tidak dikenal") : answer(app));
            } else if (!sessions.containsKey(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
                reply(exchange, 401, error("Sesi tidak berlaku, silahkan masuk lagi"));
            } else if (path.equals("/category")) {
                JsonArray categories = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("categories")) {
                    JsonObject category = copy(element.getAsJsonObject());
                    category.addProperty("icon", base + category.get("icon").getAsString());
                    categories.add(category);
                }
                reply(exchange, 200, answer(categories));
            } else if (path.equals("/video") || path.equals("/video/search")) {
                reply(exchange, 200, answer(videos(query, path.equals("/video/search") ? query.get("q") : null, base)));
            } else {
                reply(exchange, 404, error("Tidak ditemukan: " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error("Permintaan tidak sah: " + e.getMessage()));
        }
    }

    /**
     * The page of the category's videos, only those whose title holds the search text when one is
     * given.
     */
    private JsonArray videos(Map<String, String> query, String search, String base) {
        int page = Integer.parseInt(query.get("page"));
        int perPage = Integer.parseInt(query.get("per_page"));
        JsonArray found = new JsonArray();
        int index = 0;
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (!video.get("category").getAsString().equalsIgnoreCase(query.get("category"))
                    || (search != null && !video.get("title").getAsString().toLowerCase().contains(search.toLowerCase()))) {
                continue;
            }
            // Page and per_page pick a slice of the matches: with page 2 and per_page 3, matches 0
            // to 2 are skipped and matches 3 to 5 are kept.
            if (index++ >= (page - 1) * perPage && found.size() < perPage) {
                JsonObject item = new JsonObject();
                item.add("title", video.get("title"));
                item.add("slug", video.get("slug"));
                item.addProperty("thumbnail", base + "/files/thumbnail.png");
                item.addProperty("url", base + "/files/" + video.get("file").getAsString());
                found.add(item);
            }
        }
        return found;
    }

    private static int compareVersions(String version, String newest) {
        String[] a = version.split("\\.");
        String[] b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0; a part that is not a number throws,
            // which serve turns into a 400.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static JsonObject copy(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private static JsonObject answer(JsonElement content) {
        JsonArray list = new JsonArray();
        if (content.isJsonArray()) {
            list.addAll(content.getAsJsonArray());
        } else {
            list.add(content);
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        MivoApiServer server = new MivoApiServer(new File("stubs/api"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Mivo API stand-in at " + server.url());
    }
}
