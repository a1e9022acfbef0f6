/*
 * Answers each request by first rewriting numeric path segments to {id}, so "POST
 * package/3/subscribe" matches "POST package/{id}/subscribe", and then running that route's rule.
 * A rule signals an error by throwing Failure with an HTTP code (401 without a known token, 403,
 * 404, 422) rather than by returning an error reply. load() must run before any request, because
 * it fills the lists; it deep-copies the seed into mutable lists, clears tokens, interests,
 * subscriptions and uploads, and restarts seq at 1000. Tokens map to the live account object, so
 * an about, avatar or portfolio change shows in later answers for that token. seq numbers both
 * upload paths and portfolio items.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The stand-in server's in-memory data and the rule of each endpoint that the app's RetrofitServices calls.
 * Rows are kept as the seed's JSON objects and projected to the documented keys when answered;
 * stored paths ("/storage/...") are made absolute against the server's origin at answer time.
 * Callers hold the lock: every entry point is synchronized.
 */
final class NajemStore {
    static final int PAGE = 10;
    private static final Set<String> URL_KEYS = Set.of("image", "avatar", "logo", "cover_image", "file", "url");
    private static final Set<String> VIDEO_EXTENSIONS = Set.of("mp4", "mov", "3gp", "mkv", "webm", "avi");

    record Upload(String filename, String contentType, byte[] bytes) {}

    /** One API request: path is relative to /public/api/, token is the bearer token or null. */
    record Req(String method, String path, Map<String, String> params, Map<String, Upload> files, String token) {}

    record Reply(int code, String message, JsonElement data) {}

    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String origin;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Integer, Set<Integer>> interests = new HashMap<>();
    private final Map<Integer, Integer> subscriptions = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private List<JsonObject> countries, categories, accountTypes, courseCategories, courses, banners, packages,
            accounts, opportunities;
    private String privacyPolicy;
    private int seq;

    NajemStore(String origin) {
        this.origin = origin;
    }

    synchronized void load(JsonObject seed) {
        JsonObject s = seed.deepCopy();
        countries = rows(s, "countries");
        categories = rows(s, "categories");
        accountTypes = rows(s, "account_types");
        courseCategories = rows(s, "course_categories");
        courses = rows(s, "courses");
        banners = rows(s, "banners");
        packages = rows(s, "packages");
        accounts = rows(s, "accounts");
        opportunities = rows(s, "opportunities");
        privacyPolicy = s.get("privacy_policy").getAsString();
        tokens.clear();
        interests.clear();
        subscriptions.clear();
        files.clear();
        seq = 1000;
    }

    synchronized Integer subscribedPackageId(String email) {
        JsonObject a = account(email);
        return a == null ? null : subscriptions.get(id(a));
    }

    /** A stored upload, or a generated PNG for a seed image path; null when there is none. */
    synchronized Upload file(String path) {
        if (path.startsWith("/storage/seed/") && path.matches("(?i).*\\.(png|jpe?g)$")) {
            return new Upload(path, "image/png", png(path.hashCode() & 0xFFFFFF));
        }
        return files.get(path);
    }

    synchronized Reply handle(Req r) {
        String route = r.method() + " " + r.path().replaceAll("(^|/)\\d+(?=/|$)", "$1{id}");
        return switch (route) {
            case "POST auth/login" -> login(r);
            case "POST auth/verifyEmail" -> verifyEmail(r);
            case "POST auth/register/talent" -> register(r, "talent");
            case "POST auth/register/user" -> register(r, "user");
            case "POST auth/register/brand" -> register(r, "brand");
            case "GET app/privacy-policy" -> ok("Privacy policy.", new JsonPrimitive(privacyPolicy));
            case "GET app/country" -> ok("Countries.", arr(countries.stream().map(c -> pick(c, "id", "name"))));
            case "GET category" -> ok("Categories.", categoryRows());
            case "GET account-type" -> ok("Account types.", arr(accountTypes.stream()
                    .filter(t -> same(t, "type", opt(r, "type"))).map(t -> pick(t, "id", "name"))));
            case "GET course/category" -> ok("Course categories.",
                    arr(courseCategories.stream().map(c -> pick(c, "id", "name"))));
            case "GET home" -> home(r);
            case "GET talent" -> talents(r);
            case "GET brand" -> brands(r);
            case "GET opportunity" -> opportunityList(r);
            case "GET opportunity/{id}/show" -> ok("Opportunity.",
                    shown(byId(opportunities, pathId(r), "opportunity"), r.token() == null ? null : tokens.get(r.token())));
            case "POST opportunity/store" -> storeOpportunity(r);
            case "POST user/opportunity/interest/{id}/store" -> toggleInterest(r);
            case "GET course" -> courseList(r);
            case "GET course/classes" -> ok("Classes.", arr(byId(courses, intParam(r, "course_id", true), "course")
                    .getAsJsonArray("classes").asList().stream().map(c -> pick(c.getAsJsonObject(), "id", "title"))));
            case "GET course/classes/content" -> classContent(r);
            case "GET user/profile" -> ok("Profile.", profile(caller(r)));
            case "GET user" -> {
                caller(r);
                yield ok("Profile.", profile(byId(accounts, intParam(r, "user_id", true), "account")));
            }
            case "POST user/profile/about" -> about(r);
            case "POST user/profile/avatar" -> setImage(r, "avatar");
            case "POST user/profile/cover-image" -> setImage(r, "cover_image");
            case "GET user/portfolio" -> ok("Portfolio.", arr(page(r, portfolio(caller(r))).stream().map(this::item)));
            case "POST user/portfolio" -> addPortfolio(r);
            case "GET package" -> ok("Packages.", arr(packages.stream().map(JsonObject::deepCopy)));
            case "POST package/{id}/subscribe" -> subscribe(r);
            default -> throw new Failure(404, "Not found.");
        };
    }

    // ---- auth ----

    private Reply login(Req r) {
        String email = required(r, "email"), password = required(r, "password");
        JsonObject a = account(email);
        if (a == null) throw new Failure(422, "The selected email is invalid.");
        if (!password.equals(str(a, "password"))) throw new Failure(422, "The password is incorrect.");
        return ok("Logged in.", session(a));
    }

    private Reply verifyEmail(Req r) {
        String email = required(r, "email");
        if (account(email) == null) throw new Failure(404, "No account uses the email " + email + ".");
        return ok("A verification message has been sent to " + email + ".", JsonNull.INSTANCE);
    }

    private Reply register(Req r, String type) {
        List<String> fields = new ArrayList<>(List.of("name", "email", "phone_number"));
        if (!type.equals("brand")) fields.addAll(List.of("birth_date", "gender"));
        fields.addAll(List.of("password", "password_confirmation", "country_id"));
        fields.forEach(f -> required(r, f));
        String email = required(r, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(422, "The email must be a valid email address.");
        if (account(email) != null) throw new Failure(422, "The email has already been taken.");
        if (!required(r, "password").equals(required(r, "password_confirmation"))) {
            throw new Failure(422, "The password confirmation does not match.");
        }
        // The user sign-up form sends the country as typed, so a name is taken as well as an id.
        String countryParam = required(r, "country_id");
        JsonObject country = countries.stream().filter(c -> String.valueOf(id(c)).equals(countryParam)
                        || str(c, "name").equalsIgnoreCase(countryParam)).findFirst()
                .orElseThrow(() -> new Failure(422, "The selected country id is invalid."));
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId(accounts));
        a.addProperty("type_account", type);
        a.addProperty("status", type.equals("talent") ? "waiting" : "approved");
        a.addProperty("is_show_page_approved", false);
        a.addProperty("country", str(country, "name"));
        for (String k : List.of("name", "email", "password", "phone_number", "birth_date", "gender",
                "facebook", "instagram", "web_url")) {
            a.addProperty(k, opt(r, k));
        }
        a.addProperty("about", "");
        a.add("avatar", JsonNull.INSTANCE);
        a.add("cover_image", JsonNull.INSTANCE);
        if (type.equals("brand")) {
            Upload logo = r.files().get("logo");
            a.addProperty("logo", logo == null ? null : keep(logo));
        }
        accounts.add(a);
        return ok("Registered.", session(a));
    }

    private JsonObject session(JsonObject a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        JsonObject d = new JsonObject();
        d.add("user", pick(a, "id", "name", "email", "type_account", "status", "is_show_page_approved"));
        d.addProperty("token", token);
        return d;
    }

    private JsonObject caller(Req r) {
        JsonObject a = r.token() == null ? null : tokens.get(r.token());
        if (a == null) throw new Failure(401, "Unauthenticated.");
        return a;
    }

    // ---- lists ----

    private Reply home(Req r) {
        JsonObject a = caller(r);
        JsonObject d = new JsonObject();
        switch (str(a, "type_account")) {
            case "talent" -> {
                d.add("category", categoryRows());
                d.add("opportunity", arr(newest(opportunities).map(this::opportunityRow)));
            }
            case "brand" -> {
                d.add("category", categoryRows());
                d.add("talent", arr(newest(ofType("talent")).map(t -> pick(t, "id", "name", "avatar"))));
            }
            default -> d.add("courses", arr(newest(courses).map(this::courseRow)));
        }
        d.add("banner", arr(banners.stream().map(b -> pick(b, "id", "image"))));
        return ok("Home.", d);
    }

    private Reply talents(Req r) {
        Integer category = intParam(r, "category_id", false), type = intParam(r, "account_type", false);
        String country = opt(r, "country"), search = opt(r, "search");
        List<JsonObject> rows = ofType("talent").stream().filter(t -> sameInt(t, "category_id", category)
                && sameInt(t, "account_type", type) && same(t, "country", country) && contains(t, "name", search)).toList();
        return ok("Talents.", arr(page(r, rows).stream().map(t -> pick(t, "id", "name", "avatar"))));
    }

    private Reply brands(Req r) {
        String country = opt(r, "country"), search = opt(r, "search");
        List<JsonObject> rows = ofType("brand").stream()
                .filter(b -> same(b, "country", country) && contains(b, "name", search)).toList();
        return ok("Brands.", arr(page(r, rows).stream().map(b -> pick(b, "id", "name", "logo"))));
    }

    private Reply opportunityList(Req r) {
        Integer category = intParam(r, "category_id", false);
        String search = opt(r, "search");
        List<JsonObject> rows = opportunities.stream()
                .filter(o -> sameInt(o, "category_id", category) && contains(o, "title", search)).toList();
        return ok("Opportunities.", arr(page(r, order(r, rows)).stream().map(this::opportunityRow)));
    }

    private Reply courseList(Req r) {
        Integer category = intParam(r, "category", false);
        String search = opt(r, "search");
        List<JsonObject> rows = courses.stream()
                .filter(c -> sameInt(c, "category_id", category) && contains(c, "title", search)).toList();
        return ok("Courses.", arr(page(r, order(r, rows)).stream().map(this::courseRow)));
    }

    private Reply classContent(Req r) {
        int classId = intParam(r, "course_classes_id", true);
        JsonObject c = courses.stream().flatMap(k -> k.getAsJsonArray("classes").asList().stream())
                .map(JsonElement::getAsJsonObject).filter(k -> id(k) == classId).findFirst()
                .orElseThrow(() -> new Failure(404, "No class with id " + classId + "."));
        return ok("Class content.", arr(c.getAsJsonArray("content").asList().stream()
                .map(x -> pick(x.getAsJsonObject(), "id", "title", "url"))));
    }

    // ---- opportunities ----

    private Reply storeOpportunity(Req r) {
        JsonObject brand = caller(r);
        if (!"brand".equals(str(brand, "type_account"))) throw new Failure(403, "Only brand accounts can add opportunities.");
        String title = required(r, "title");
        Integer category = intParam(r, "category_id", false);
        if (category != null && categories.stream().noneMatch(c -> id(c) == category)) {
            throw new Failure(422, "The selected category id is invalid.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(opportunities));
        o.addProperty("brand_id", id(brand));
        o.addProperty("category_id", category);
        o.addProperty("title", title);
        for (String k : List.of("description", "start_date", "end_date", "time", "location", "compensation", "requirements")) {
            o.addProperty(k, opt(r, k));
        }
        o.addProperty("image", str(brand, "logo"));
        opportunities.add(o);
        return ok("Opportunity added.", shown(o, brand));
    }

    private Reply toggleInterest(Req r) {
        JsonObject a = caller(r);
        JsonObject o = byId(opportunities, pathId(r), "opportunity");
        Set<Integer> mine = interests.computeIfAbsent(id(a), k -> new HashSet<>());
        boolean added = mine.add(id(o));
        if (!added) mine.remove(id(o));
        return ok(added ? "Interest added." : "Interest removed.", shown(o, a));
    }

    private JsonObject shown(JsonObject o, JsonObject viewer) {
        JsonObject d = pick(o, "id", "title", "description", "image", "start_date", "end_date", "time", "location",
                "compensation", "requirements");
        d.add("brand", pick(byId(accounts, o.get("brand_id").getAsInt(), "account"), "id", "name"));
        d.addProperty("is_interest", viewer != null && interests.getOrDefault(id(viewer), Set.of()).contains(id(o)));
        return d;
    }

    // ---- profile, portfolio, packages ----

    private JsonObject profile(JsonObject a) {
        JsonObject p = pick(a, "id", "name", "type_account", "about", "avatar", "cover_image");
        if (p.get("avatar").isJsonNull() && str(a, "logo") != null) p.addProperty("avatar", abs(str(a, "logo")));
        return p;
    }

    private Reply about(Req r) {
        JsonObject a = caller(r);
        String about = r.params().get("about");
        if (about == null) throw new Failure(422, "The about field is required.");
        a.addProperty("about", about);
        return ok("About saved.", profile(a));
    }

    private Reply setImage(Req r, String part) {
        JsonObject a = caller(r);
        Upload u = r.files().get(part);
        if (u == null || u.bytes().length == 0) throw new Failure(422, "The " + label(part) + " field is required.");
        a.addProperty(part, keep(u));
        return ok("Image saved.", profile(a));
    }

    private List<JsonObject> portfolio(JsonObject a) {
        if (!a.has("portfolio")) a.add("portfolio", new JsonArray());
        return a.getAsJsonArray("portfolio").asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    private JsonObject item(JsonObject i) {
        return pick(i, "id", "type", "file");
    }

    private Reply addPortfolio(Req r) {
        JsonObject a = caller(r);
        Upload u = r.files().get("file");
        if (u == null || u.bytes().length == 0) throw new Failure(422, "The file field is required.");
        String type = opt(r, "type");
        if (type == null) {
            String ext = u.filename().substring(u.filename().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean video = VIDEO_EXTENSIONS.contains(ext) || String.valueOf(u.contentType()).startsWith("video/");
            type = video ? "video" : "image";
        } else if (!type.equals("image") && !type.equals("video")) {
            throw new Failure(422, "The type must be image or video.");
        }
        portfolio(a);
        JsonObject i = new JsonObject();
        i.addProperty("id", ++seq);
        i.addProperty("type", type);
        i.addProperty("file", keep(u));
        a.getAsJsonArray("portfolio").add(i);
        return ok("Portfolio item added.", arr(portfolio(a).stream().map(this::item)));
    }

    private Reply subscribe(Req r) {
        JsonObject a = caller(r);
        JsonObject p = byId(packages, pathId(r), "package");
        subscriptions.put(id(a), id(p));
        return ok("Subscribed to " + str(p, "name") + ".", arr(packages.stream().map(JsonObject::deepCopy)));
    }

    // ---- helpers ----

    private String keep(Upload u) {
        String name = u.filename().substring(u.filename().lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/storage/uploads/" + (++seq) + "/" + (name.isEmpty() ? "file" : name);
        files.put(path, u);
        return path;
    }

    private JsonArray categoryRows() {
        return arr(categories.stream().map(c -> pick(c, "id", "name", "image")));
    }

    private JsonObject opportunityRow(JsonObject o) {
        return pick(o, "id", "title", "description", "image");
    }

    private JsonObject courseRow(JsonObject c) {
        return pick(c, "id", "title", "description", "image");
    }

    private List<JsonObject> ofType(String type) {
        return accounts.stream().filter(a -> type.equals(str(a, "type_account"))).toList();
    }

    private JsonObject account(String email) {
        return accounts.stream().filter(a -> email.equalsIgnoreCase(str(a, "email"))).findFirst().orElse(null);
    }

    private static Stream<JsonObject> newest(List<JsonObject> rows) {
        return rows.stream().sorted(Comparator.comparingInt(NajemStore::id).reversed()).limit(PAGE);
    }

    private static List<JsonObject> page(Req r, List<JsonObject> rows) {
        Integer skip = intParam(r, "skip", false);
        if (skip == null) return rows;
        if (skip < 0) throw new Failure(422, "The skip must be at least 0.");
        return rows.subList(Math.min(skip, rows.size()), Math.min(skip + PAGE, rows.size()));
    }

    private static List<JsonObject> order(Req r, List<JsonObject> rows) {
        String ordering = opt(r, "ordering");
        if (ordering == null) return rows;
        Comparator<JsonObject> byId = Comparator.comparingInt(NajemStore::id);
        return switch (ordering.toLowerCase(Locale.ROOT)) {
            case "oldest", "asc" -> rows.stream().sorted(byId).toList();
            case "latest", "newest", "desc" -> rows.stream().sorted(byId.reversed()).toList();
            default -> throw new Failure(422, "The ordering must be latest or oldest.");
        };
    }

    private JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e == null || e.isJsonNull()) e = JsonNull.INSTANCE;
            else if (URL_KEYS.contains(k)) e = new JsonPrimitive(abs(e.getAsString()));
            o.add(k, e.deepCopy());
        }
        return o;
    }

    private String abs(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : origin + path;
    }

    private static List<JsonObject> rows(JsonObject seed, String key) {
        return new ArrayList<>(seed.getAsJsonArray(key).asList().stream().map(JsonElement::getAsJsonObject).toList());
    }

    private static JsonArray arr(Stream<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static JsonObject byId(List<JsonObject> rows, int id, String what) {
        return rows.stream().filter(o -> id(o) == id).findFirst()
                .orElseThrow(() -> new Failure(404, "No " + what + " with id " + id + "."));
    }

    private static int pathId(Req r) {
        return Stream.of(r.path().split("/")).filter(p -> p.matches("\\d+")).mapToInt(Integer::parseInt).findFirst()
                .orElseThrow(() -> new Failure(404, "Not found."));
    }

    private static int nextId(List<JsonObject> rows) {
        return rows.stream().mapToInt(NajemStore::id).max().orElse(0) + 1;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean same(JsonObject o, String k, String want) {
        return want == null || want.equalsIgnoreCase(str(o, k));
    }

    private static boolean sameInt(JsonObject o, String k, Integer want) {
        return want == null || (str(o, k) != null && o.get(k).getAsInt() == want);
    }

    private static boolean contains(JsonObject o, String k, String search) {
        return search == null || (str(o, k) != null
                && str(o, k).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)));
    }

    private static String label(String key) {
        return key.replace('_', ' ');
    }

    /** A parameter's trimmed value; null when it was not sent or is blank. */
    private static String opt(Req r, String k) {
        String v = r.params().get(k);
        return v == null || v.isBlank() ? null : v.trim();
    }

    private static String required(Req r, String k) {
        String v = opt(r, k);
        if (v == null) throw new Failure(422, "The " + label(k) + " field is required.");
        return v;
    }

    private static Integer intParam(Req r, String k, boolean required) {
        String v = required ? required(r, k) : opt(r, k);
        if (v == null) return null;
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Failure(422, "The " + label(k) + " must be an integer.");
        }
    }

    private static Reply ok(String message, JsonElement data) {
        return new Reply(200, message, data);
    }

    /** A small one-colour PNG, so image loads of seed paths get a real image. */
    private static byte[] png(int rgb) {
        int w = 4;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] idat = new byte[256];
        idat = Arrays.copyOf(idat, deflater.deflate(idat));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
