/*
 * Stand-in for the app's API server, which cannot be had: a small working server on 127.0.0.1
 * (JDK com.sun.net.httpserver) that answers every path of net/ApiService under /newapp/ from
 * in-memory tables seeded from one JSON data file (stubs/server/seed.json). Reads are filtered
 * and paged, writes change the tables. Every answer is the app's envelope
 * {"code":1,"message":"...","msg":"...","data":...}; code 1000 when a request needs a user and its
 * "acctk" header holds no valid token, code 0 with a Chinese message for other errors.
 * index/scode prints the SMS code to System.out; index/login checks it and hands out the token.
 * /files/ serves uploaded files, small placeholder images and game packages (.apk).
 */
package com.valnofen.wodegame.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class ApiServerStandIn {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final String API_ROOT = "/newapp/";
    static final String FILES_ROOT = "/files/";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Store store;
    private final Routes routes;

    /** An error answer: code 0 (message toasted), 1000 (login needed) or another code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form or multipart), uploaded files and the token's user. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject user;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** A parameter that must be given. */
        String need(String name) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new ApiError(0, "参数错误：缺少" + name);
            }
            return value;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(param("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The logged-in user; code 1000 when the acctk header holds no valid token. */
        JsonObject me() {
            if (user == null) {
                throw new ApiError(1000, "登录已失效，请重新登录");
            }
            return user;
        }

        String myId() {
            return user == null ? "" : Store.text(user, "id");
        }
    }

    private ApiServerStandIn(Path seed, int port) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        routes = new Routes(this);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on any free port with the seed file (null: stubs/server/seed.json under the working directory). */
    public static ApiServerStandIn start(String seedPath) throws IOException {
        return start(seedPath, 0);
    }

    public static ApiServerStandIn start(String seedPath, int port) throws IOException {
        return new ApiServerStandIn(Paths.get(seedPath == null ? DEFAULT_SEED : seedPath), port);
    }

    /** "http://127.0.0.1:PORT", the origin that file URLs are given under. */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The app's BASE_URL for this server, ending with '/'. */
    public String baseUrl() {
        return origin() + API_ROOT;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Puts the tables back as the seed file has them, dropping tokens, codes and uploads. */
    public void reset() throws IOException {
        synchronized (store) {
            store.reload();
        }
    }

    /** Copies of a table's rows (users, posts, post_comments, votes, messages, ...). */
    public List<JsonObject> table(String name) {
        return store.snapshot(name);
    }

    /** The row of a table with this id, copied, or null. */
    public JsonObject row(String table, String id) {
        synchronized (store) {
            JsonObject row = store.byId(table, id);
            return row == null ? null : row.deepCopy();
        }
    }

    /** Changes the row of a table with this id in place (a test's own data). */
    public void edit(String table, String id, Consumer<JsonObject> change) {
        synchronized (store) {
            change.accept(store.byId(table, id));
        }
    }

    /** The last SMS code sent to a mobile by index/scode, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** A fresh access token for a seeded user, as index/login would give (for a test's acctk). */
    public String tokenFor(String userId) {
        synchronized (store) {
            store.need("users", userId, "用户");
            return routes.newToken(userId);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServerStandIn server = start(args.length > 0 ? args[0] : null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("API server stand-in: " + server.baseUrl());
    }

    /** Root-relative paths ("/files/x.png") as absolute URLs on this server; others as they are. */
    String url(String value) {
        return value.startsWith("/") ? origin() + value : value;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_ROOT)) {
                answerApi(ex, path.substring(API_ROOT.length()));
            } else if (path.startsWith(FILES_ROOT)) {
                answerFile(ex, path.substring(FILES_ROOT.length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, String path) throws IOException {
        JsonObject answer = new JsonObject();
        int code = 1;
        String message = "ok";
        JsonElement data = new JsonArray();
        try {
            Req req = read(ex);
            synchronized (store) {
                String uid = store.tokens.get(req.headers.getOrDefault("acctk", ""));
                req.user = uid == null ? null : store.byId("users", uid);
                JsonElement result = routes.answer(path, req);
                if (result != null) {
                    data = result;
                }
            }
        } catch (ApiError e) {
            code = e.code;
            message = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 0;
            message = "服务器错误";
        }
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("msg", message);
        answer.add("data", data);
        send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Uploaded files as kept; *.apk as some bytes of a package; images as a small solid square. */
    private void answerFile(HttpExchange ex, String name) throws IOException {
        byte[] body;
        synchronized (store) {
            body = store.files.get(name);
        }
        String type = "application/octet-stream";
        if (body == null && name.endsWith(".apk")) {
            // Only the first bytes hold a zip signature and the name; the rest is filler from the
            // index and the name's hash. The same name therefore always gives the same 64 KB, but
            // no package installer can open it, unlike a real game package download.
            body = new byte[64 * 1024];
            byte[] head = ("PK\3\4" + name).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < body.length; i++) {
                body[i] = i < head.length ? head[i] : (byte) (i * 31 + name.hashCode());
            }
            type = "application/vnd.android.package-archive";
        } else if (body == null && name.matches(".+\\.(png|jpg|jpeg|gif)")) {
            // Any image name that was not uploaded gets a 16×16 PNG in one hue taken from the
            // name's hash. This happens even for .jpg or .gif names, instead of a stored picture
            // being sent.
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
            type = "image/png";
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A download resumed with "Range: bytes=N-" gets the rest of the file.
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(body.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, from > 0 ? 206 : 200, type, Arrays.copyOfRange(body, from, body.length));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Parts with a filename go to files (by filename), the others to params (a JSON string unquoted). */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(head, "name=\"");
            String fileName = headerValue(head, "filename=\"");
            if (fileName != null) {
                req.files.put(fileName, bytes);
            } else if (name != null) {
                String value = new String(bytes, StandardCharsets.UTF_8);
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = new JsonParser().parse(value).getAsString();
                }
                req.params.put(name, value);
            }
        }
    }

    private static String headerValue(String head, String key) {
        int at = head.indexOf(key);
        if (at < 0 || (key.startsWith("name") && at > 0 && head.charAt(at - 1) != ' ' && head.charAt(at - 1) != ';')) {
            return null;
        }
        int start = at + key.length();
        return head.substring(start, head.indexOf('"', start));
    }
}
