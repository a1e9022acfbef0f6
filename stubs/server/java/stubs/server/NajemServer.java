package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the Najem app's server, for tests and local runs; it answers the API that the app's
 * RetrofitServices calls (see the README's stubs/ section) under http://127.0.0.1:PORT/public/api/
 * and listens on 127.0.0.1 only.
 *
 * <p>Data lives in memory, starting from najem-seed.json on the classpath ({@link #reset()} reloads
 * it). Login and registration issue bearer tokens; endpoints whose answer depends on the caller
 * (home, user/*, opportunity/store, the interest toggle, package subscription) require one and answer
 * 401 without it. Catalogue and list endpoints are open; opportunity/{id}/show uses a token when sent.
 * Files uploaded by multipart are kept in memory and served by GET at the /storage/... URL returned;
 * seed image paths (/storage/seed/*.png|jpg) are served as small generated PNGs.
 *
 * <p>In tests: {@code NajemServer s = NajemServer.start(0); RetrofitClient.getClient(s.baseUrl());}.
 * Standalone: {@code java -cp ... stubs.server.NajemServer [port]} (port 8080 by default).
 */
public final class NajemServer {
    private static final String API = "/public/api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final NajemStore store;

    private NajemServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.store = new NajemStore("http://127.0.0.1:" + port());
        reset();
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port), loaded with the seed. */
    public static NajemServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "najem-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            NajemServer server = new NajemServer(http, pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/public/api/", the base URL the app's Retrofit client takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed: accounts, tokens, uploads, interests and subscriptions start over. */
    public void reset() {
        try (InputStream in = NajemServer.class.getResourceAsStream("/najem-seed.json")) {
            if (in == null) throw new IllegalStateException("najem-seed.json is not on the classpath");
            store.load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The id of the package the account with this email subscribed to, or null. */
    public Integer subscribedPackageId(String email) {
        return store.subscribedPackageId(email);
    }

    public static void main(String[] args) {
        NajemServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Najem stand-in server: " + server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/storage/") && ex.getRequestMethod().equals("GET")) {
                NajemStore.Upload file = store.file(path);
                if (file != null) {
                    send(ex, 200, contentType(file), file.bytes());
                    return;
                }
            }
            NajemStore.Reply reply;
            try {
                if (!path.startsWith(API)) throw new NajemStore.Failure(404, "Not found.");
                reply = store.handle(request(ex, path.substring(API.length()).replaceAll("/+$", "")));
            } catch (NajemStore.Failure f) {
                reply = new NajemStore.Reply(f.code, f.getMessage(), JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                reply = new NajemStore.Reply(500, "Server error: " + e, JsonNull.INSTANCE);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", reply.code() < 300);
            body.addProperty("message", reply.message());
            body.add("data", reply.data());
            send(ex, reply.code(), "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static NajemStore.Req request(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, NajemStore.Upload> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
            parseMultipart(body, boundary.group(1), params, files);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("(?i)^\\s*Bearer\\s*", "").trim();
        return new NajemStore.Req(ex.getRequestMethod(), path, params, files, token.isEmpty() ? null : token);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to params, parts with a filename to files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                               Map<String, NajemStore.Upload> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] between = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int end = indexOf(body, between, start);
            int split = indexOf(body, headerEnd, start);
            if (end < 0 || split < 0 || split > end) break;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, end);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (name != null && filename != null) {
                Matcher type = PART_TYPE.matcher(headers);
                files.put(name, new NajemStore.Upload(filename, type.find() ? type.group(1) : null, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String contentType(NajemStore.Upload file) {
        String guessed = URLConnection.guessContentTypeFromName(file.filename());
        if (guessed != null) return guessed;
        String sent = file.contentType();
        return sent != null && !sent.contains("*") ? sent : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
