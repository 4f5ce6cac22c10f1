// Stand-in for the tour web API (the real server can't be had): keeps users and tours in memory,
// seeded from tourapi-data.json, and answers the calls of PostParseGet as shared/API.md describes.
package tourapistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class TourApiServer {
    static final String UNSET = "0000-00-00 00:00:00";
    static final String[] USER = {"id", "email", "first_name", "last_name", "mobile_no", "pincode", "address", "image",
            "university_name", "college_name", "department_name", "designation_name"};
    static final String[] ROW = {"id", "name", "user_id", "user_name", "from_station", "to_station", "departure_date",
            "arrival_date", "created_at", "status", "status_remarks", "tour_status", "rec_by", "rec_name", "approve_by",
            "approve_name"};
    // the tour's own fields, as the create and edit calls send them
    static final String[] FORM = {"tour_type_id", "name", "departure_date", "from_station", "to_station", "arrival_date",
            "is_round_trip", "vehicle_id", "college_id", "department_id", "vehicle_no", "actual_tour_days",
            "whether_probation_period_is_completed", "whether_paper_is_accepted", "amount_of_fees", "is_claim_of_ta",
            "is_claim_of_da", "is_claim_of_registration_other", "seminar_attended_previously",
            "seminar_attended_current_year", "purpose_of_journey", "remarks", "budget_head_exp", "new_vehicleno"};
    static final String[] STATE = {"doc", "status", "status_remarks", "tour_status", "rec_by", "approve_by", "created_at"};
    static final List<String> DOC_TYPES = List.of("jpg", "jpeg", "png", "gif", "csv", "xls", "xlsx", "zip", "rar", "doc",
            "docx", "pdf");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final int port;
    private HttpServer server;
    private JsonObject data;
    private Path folder;
    private final Map<String, String> tokens = new HashMap<>(); // reset token -> user id

    public TourApiServer(int port) {
        this.port = port;
    }

    public TourApiServer start() {
        try (Reader r = new InputStreamReader(TourApiServer.class.getResourceAsStream("/tourapistub/tourapi-data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
            tokens.clear();
            folder = Files.createTempDirectory("tourapi");
            Files.createDirectories(folder.resolve("docs"));
            Files.createDirectories(folder.resolve("images"));
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("docs").entrySet())
                Files.writeString(folder.resolve("docs").resolve(e.getKey()), e.getValue().getAsString());
            for (JsonObject t : tours()) {
                for (String k : FORM) fill(t, k, "");
                for (String k : STATE) fill(t, k, "");
                fill(t, "approve_date", UNSET);
                for (JsonElement e : t.getAsJsonArray("tourRec")) {
                    fill(e.getAsJsonObject(), "remarks", "");
                    fill(e.getAsJsonObject(), "created_at", s(t, "created_at"));
                    fill(e.getAsJsonObject(), "updated_date", UNSET);
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        try (var files = Files.walk(folder)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized String resetToken(String email) {
        JsonObject u = userByEmail(email);
        for (Map.Entry<String, String> e : tokens.entrySet())
            if (u != null && e.getValue().equals(s(u, "id"))) return e.getKey();
        return null;
    }

    public static void main(String[] args) {
        TourApiServer s = new TourApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Tour API stand-in listening at " + s.baseUrl());
    }

    // ---------------------------------------------------------------- requests

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>(); // file parts; p holds their file names

        String get(String k) {
            return p.getOrDefault(k, "");
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req q = read(ex);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] p = path.split("/");
            boolean get = ex.getRequestMethod().equals("GET"), post = ex.getRequestMethod().equals("POST");
            if (post && path.equals("signin")) signin(ex, q);
            else if (post && path.equals("forgot-password")) forgot(ex, q);
            else if (post && p.length == 2 && p[0].equals("forgot-password-confirm")) reset(ex, q, p[1]);
            else if (get && p.length == 3 && path.startsWith("uploads/docs/")) document(ex, p[2]);
            else {
                JsonObject me = userByEmail(q.get("email"));
                if (me == null || !s(me, "password").equals(q.get("password")))
                    send(ex, 401, fail("Invalid credentials."));
                else if (get && path.isEmpty()) lists(ex, me);
                else if (get && path.equals("users/profile")) send(ex, 200, success(user(me)));
                else if (post && path.equals("users/profile")) profile(ex, q, me);
                else if (get && path.equals("tours/create")) dropDowns(ex);
                else if (post && path.equals("tours")) create(ex, q, me);
                else if (p.length >= 2 && p[0].equals("tours") && tour(p[1]) == null)
                    send(ex, 404, fail("Tour not found."));
                else if (get && p.length == 2 && p[0].equals("tours")) detail(ex, tour(p[1]), me);
                else if (post && p.length == 2 && p[0].equals("tours") && q.get("_method").equalsIgnoreCase("patch"))
                    edit(ex, q, tour(p[1]), me);
                else if (post && p.length == 4 && p[0].equals("tours") && p[2].equals("status"))
                    status(ex, q, tour(p[1]), me, p[3]);
                else if (post && path.equals("majax/recleveluser")) authLevels(ex, q);
                else if (post && path.equals("majax/departments"))
                    send(ex, 200, pick(data.getAsJsonArray("departments"), q, "name", "college_id"));
                else if (post && path.equals("majax/officevehicleno"))
                    send(ex, 200, pick(data.getAsJsonArray("officeVehicles"), q, "number", "college_id", "department_id"));
                else send(ex, 404, fail("Not found."));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail("Server error."));
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data"))
            multipart(q, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else form(q, new String(body, StandardCharsets.ISO_8859_1));
        return q;
    }

    private static void form(Req q, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // parts are "--boundary CRLF headers CRLF CRLF content CRLF", ending with "--boundary--"
    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 1 < b.length && b[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int content = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 4;
            int next = indexOf(b, delimiter, content);
            if (content < 4 || next < 0) return;
            String headers = new String(b, start, content - start, StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    q.p.put(name.group(1), file.group(1));
                    q.files.put(name.group(1), Arrays.copyOfRange(b, content, next));
                } else q.p.put(name.group(1), new String(b, content, next - content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof JsonElement ? "application/json; charset=UTF-8"
                : body instanceof byte[] ? "application/octet-stream" : "text/plain; charset=UTF-8");
        String accepted = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accepted != null && accepted.contains("gzip")) { // compressed as the client allows, like a web server would
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                gzip.write(bytes);
            }
            bytes = packed.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- calls

    private void signin(HttpExchange ex, Req q) throws IOException {
        JsonObject u = userByEmail(q.get("email"));
        if (!validEmail(q.get("email"))) send(ex, 422, errors("email", "The email must be a valid email address."));
        else if (u == null) send(ex, 422, errors("email", "The selected email is invalid."));
        else if (!s(u, "password").equals(q.get("password")))
            send(ex, 200, fail("The password you entered is incorrect."));
        else send(ex, 200, success(user(u)));
    }

    private void forgot(HttpExchange ex, Req q) throws IOException {
        JsonObject u = userByEmail(q.get("email"));
        if (!validEmail(q.get("email"))) send(ex, 422, errors("email", "The email must be a valid email address."));
        else if (u == null) send(ex, 422, errors("email", "We can't find a user with that e-mail address."));
        else {
            tokens.values().remove(s(u, "id"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(u, "id"));
            System.out.println("Password reset link for " + s(u, "email") + ": " + baseUrl() + "forgot-password-confirm/" + token);
            send(ex, 200, success("We have e-mailed your password reset link!"));
        }
    }

    private void reset(HttpExchange ex, Req q, String token) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        if (!tokens.containsKey(token)) answer.addProperty("errors", "This password reset link is invalid or has expired.");
        else if (q.get("password").isEmpty()) answer.addProperty("errors", "The password field is required.");
        else if (!q.get("password").equals(q.get("confirm_password")))
            answer.addProperty("errors", "The password and confirm password must match.");
        else {
            user(tokens.remove(token)).addProperty("password", q.get("password"));
            answer = success("Your password has been reset.");
        }
        send(ex, 200, answer);
    }

    private void document(HttpExchange ex, String name) throws IOException {
        Path docs = folder.resolve("docs"), f = docs.resolve(name).normalize();
        if (f.startsWith(docs) && Files.isRegularFile(f)) send(ex, 200, Files.readAllBytes(f));
        else send(ex, 404, fail("Not found."));
    }

    private void profile(HttpExchange ex, Req q, JsonObject me) throws IOException {
        for (String k : new String[]{"first_name", "last_name", "mobile_no", "pincode", "address"})
            if (q.p.containsKey(k)) me.addProperty(k, q.get(k));
        if (q.files.containsKey("image")) {
            String name = s(me, "id") + "_" + safe(q.get("image"));
            Files.write(folder.resolve("images").resolve(name), q.files.get("image"));
            me.addProperty("image", name);
        }
        send(ex, 200, success(user(me)));
    }

    private void lists(HttpExchange ex, JsonObject me) throws IOException {
        String id = s(me, "id");
        JsonArray own = new JsonArray(), rec = new JsonArray(), approve = new JsonArray();
        List<JsonObject> all = new ArrayList<>(tours());
        all.sort(Comparator.comparing((JsonObject t) -> Integer.parseInt(s(t, "id"))).reversed());
        for (JsonObject t : all) {
            if (id.equals(s(t, "user_id"))) own.add(row(t));
            if (id.equals(s(t, "rec_by"))) rec.add(row(t));
            if (id.equals(s(t, "approve_by"))) approve.add(row(t));
        }
        JsonObject answer = new JsonObject(), tours = new JsonObject();
        tours.add("data", own);
        answer.add("tours", tours);
        answer.add("recommendingTours", rec);
        answer.add("approvingTours", approve);
        send(ex, 200, answer);
    }

    private void detail(HttpExchange ex, JsonObject t, JsonObject me) throws IOException {
        JsonObject d = row(t);
        for (Map.Entry<String, JsonElement> e : t.entrySet()) if (!d.has(e.getKey())) d.add(e.getKey(), e.getValue());
        d.remove("tourRec");
        d.addProperty("create_user", name(s(t, "user_id")));
        d.addProperty("destination_name", s(t, "to_station"));
        d.addProperty("tour_type_name", type(s(t, "tour_type_id")) == null ? "" : s(type(s(t, "tour_type_id")), "name"));
        d.addProperty("vehicle_name", s(data.getAsJsonObject("journeyModes"), s(t, "vehicle_id")));
        d.addProperty("approve_user", name(s(t, "approve_by")));
        int total = 0;
        double days = 0;
        for (JsonObject o : tours())
            if (s(o, "user_id").equals(s(t, "user_id"))) {
                total++;
                days += number(s(o, "actual_tour_days")) ? Double.parseDouble(s(o, "actual_tour_days")) : 0;
            }
        d.add("related_tour", obj("tour_total", String.valueOf(total),
                "days", days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days)));
        JsonArray rec = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("tourRec")) {
            JsonObject r = e.getAsJsonObject(), a = obj("user_id", s(r, "user_id"), "user_name", name(s(r, "user_id")),
                    "designation_name", user(s(r, "user_id")) == null ? "" : s(user(s(r, "user_id")), "designation_name"),
                    "user_name_report", name(s(t, "user_id")));
            for (String k : new String[]{"status", "remarks", "created_at", "updated_date"}) a.addProperty(k, s(r, k));
            rec.add(a);
        }
        JsonObject answer = new JsonObject();
        answer.add("tour", d);
        answer.add("tourRec", rec);
        answer.add("user", obj("id", s(me, "id")));
        send(ex, 200, answer);
    }

    private void status(HttpExchange ex, Req q, JsonObject t, JsonObject me, String code) throws IOException {
        String id = s(me, "id"), st = s(t, "status");
        boolean allowed = switch (code) {
            case "abr", "rbr" -> id.equals(s(t, "rec_by")) && st.equals("p");
            case "abau", "rbau" -> id.equals(s(t, "approve_by")) && st.equals("abr");
            case "c" -> id.equals(s(t, "user_id")) && (st.equals("p") || st.equals("abr"));
            default -> false;
        };
        if (!allowed) {
            send(ex, 200, fail("You are not authorized."));
            return;
        }
        t.addProperty("status", code);
        t.addProperty("status_remarks", q.get("status_remarks"));
        t.addProperty("tour_status", "1");
        if (code.equals("abau")) t.addProperty("approve_date", now());
        if (code.equals("abr") || code.equals("rbr"))
            for (JsonElement e : t.getAsJsonArray("tourRec"))
                if (s(e.getAsJsonObject(), "user_id").equals(id) && s(e.getAsJsonObject(), "status").equals("p")) {
                    e.getAsJsonObject().addProperty("status", code.equals("abr") ? "a" : "r");
                    e.getAsJsonObject().addProperty("remarks", q.get("status_remarks"));
                    e.getAsJsonObject().addProperty("updated_date", now());
                }
        send(ex, 200, success("Tour has been " + Map.of("abr", "recommended", "rbr", "rejected", "abau", "approved",
                "rbau", "rejected", "c", "cancelled").get(code) + " successfully."));
    }

    private void create(HttpExchange ex, Req q, JsonObject me) throws IOException {
        JsonObject errors = validate(q);
        if (errors.size() > 0) {
            send(ex, 422, wrap(errors));
            return;
        }
        int id = 0;
        for (JsonObject t : tours()) id = Math.max(id, Integer.parseInt(s(t, "id")));
        JsonObject t = obj("id", String.valueOf(id + 1), "user_id", s(me, "id"));
        for (String k : FORM) t.addProperty(k, q.get(k));
        t.addProperty("doc", "");
        t.addProperty("status", "p");
        t.addProperty("status_remarks", "");
        t.addProperty("tour_status", "0");
        t.addProperty("approve_date", UNSET);
        t.addProperty("created_at", now());
        save(t, q, true);
        data.getAsJsonArray("tours").add(t);
        send(ex, 200, success("Tour has been created successfully."));
    }

    private void edit(HttpExchange ex, Req q, JsonObject t, JsonObject me) throws IOException {
        String id = s(me, "id"), st = s(t, "status");
        if (!(id.equals(s(t, "user_id")) && st.equals("p") && s(t, "tour_status").equals("0"))
                && !(id.equals(s(t, "rec_by")) && st.equals("p")) && !(id.equals(s(t, "approve_by")) && st.equals("abr"))) {
            send(ex, 403, "You are not authorized.");
            return;
        }
        JsonObject errors = validate(q);
        if (errors.size() > 0) {
            send(ex, 422, wrap(errors));
            return;
        }
        boolean typeChanged = !s(t, "tour_type_id").equals(q.get("tour_type_id"));
        for (String k : FORM) if (q.p.containsKey(k)) t.addProperty(k, q.get(k));
        save(t, q, typeChanged);
        send(ex, 200, success("Tour has been updated successfully."));
    }

    // stores the dates in the API's form, the tour type's authorities when asked, and the document if one came
    private void save(JsonObject t, Req q, boolean assign) throws IOException {
        for (String k : new String[]{"departure_date", "arrival_date"})
            t.addProperty(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date(q.get(k))));
        if (assign) {
            JsonObject type = type(s(t, "tour_type_id"));
            JsonArray rec = new JsonArray();
            for (Map.Entry<String, JsonElement> e : new TreeMap<>(type.getAsJsonObject("rec").asMap()).entrySet())
                rec.add(obj("user_id", e.getValue().getAsString(), "status", "p", "remarks", "", "created_at", now(),
                        "updated_date", UNSET));
            t.addProperty("rec_by", rec.isEmpty() ? "" : s(rec.get(0).getAsJsonObject(), "user_id"));
            t.addProperty("approve_by", s(type, "approve"));
            t.add("tourRec", rec);
        }
        if (q.files.containsKey("doc")) {
            String name = s(t, "id") + "_" + safe(q.get("doc"));
            Files.write(folder.resolve("docs").resolve(name), q.files.get("doc"));
            t.addProperty("doc", name);
        }
    }

    private JsonObject validate(Req q) {
        JsonObject e = new JsonObject();
        if (type(q.get("tour_type_id")) == null) e.add("tour_type_id", list("The selected tour type id is invalid."));
        Date departure = date(q.get("departure_date")), arrival = date(q.get("arrival_date"));
        if (departure == null) e.add("departure_date", list("The departure date does not match the format d-m-Y H:i."));
        if (arrival == null) e.add("arrival_date", list("The arrival date does not match the format d-m-Y H:i."));
        else if (departure != null && !arrival.after(departure))
            e.add("arrival_date", list("The arrival date must be a date after departure date."));
        if (!number(q.get("actual_tour_days"))) e.add("actual_tour_days", list("The actual tour days must be a number."));
        if (!q.get("budget_head_exp").isEmpty() && !number(q.get("budget_head_exp")))
            e.add("budget_head_exp", list("The budget head exp must be a number."));
        String doc = q.get("doc").toLowerCase();
        if (q.files.containsKey("doc") && !DOC_TYPES.contains(doc.substring(doc.lastIndexOf('.') + 1)))
            e.add("doc", list("The doc must be a file of type: " + String.join(", ", DOC_TYPES) + "."));
        return e;
    }

    private void authLevels(HttpExchange ex, Req q) throws IOException {
        JsonObject type = type(q.get("tour_type_id")), rec = new JsonObject();
        if (type != null)
            for (Map.Entry<String, JsonElement> e : type.getAsJsonObject("rec").entrySet())
                rec.addProperty(e.getKey(), name(e.getValue().getAsString()));
        JsonObject answer = new JsonObject();
        answer.add("rec", rec);
        answer.addProperty("approve", type == null ? "" : name(s(type, "approve")));
        send(ex, 200, answer);
    }

    private void dropDowns(HttpExchange ex) throws IOException {
        JsonObject types = new JsonObject(), vehicles = new JsonObject(), answer = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("tourTypes")) types.addProperty(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"));
        for (JsonElement e : data.getAsJsonArray("officeVehicles"))
            vehicles.addProperty(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "number"));
        answer.add("tourvehicles", data.getAsJsonObject("journeyModes"));
        answer.add("tourtype", types);
        answer.add("officevehicle_no", vehicles);
        send(ex, 200, answer);
    }

    // {"<id>":"<label>"} of the entries whose given keys equal the request's values
    private static JsonObject pick(JsonArray entries, Req q, String label, String... keys) {
        JsonObject answer = new JsonObject();
        next:
        for (JsonElement e : entries) {
            for (String k : keys) if (!s(e.getAsJsonObject(), k).equals(q.get(k))) continue next;
            answer.addProperty(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), label));
        }
        return answer;
    }

    // ---------------------------------------------------------------- data

    private List<JsonObject> tours() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tours")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject tour(String id) {
        for (JsonObject t : tours()) if (s(t, "id").equals(id)) return t;
        return null;
    }

    private JsonObject type(String id) {
        for (JsonElement e : data.getAsJsonArray("tourTypes")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject user(String id) {
        for (JsonElement e : data.getAsJsonArray("users")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (s(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        return null;
    }

    private String name(String id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "first_name") + " " + s(u, "last_name");
    }

    private static JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER) o.addProperty(k, s(u, k));
        return o;
    }

    private JsonObject row(JsonObject t) {
        JsonObject r = new JsonObject();
        for (String k : ROW) r.addProperty(k, s(t, k));
        r.addProperty("user_name", name(s(t, "user_id")));
        r.addProperty("rec_name", name(s(t, "rec_by")));
        r.addProperty("approve_name", name(s(t, "approve_by")));
        return r;
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static void fill(JsonObject o, String k, String value) {
        if (!o.has(k)) o.addProperty(k, value);
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray list(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return a;
    }

    static JsonObject wrap(JsonObject errors) {
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return o;
    }

    static JsonObject errors(String field, String message) {
        JsonObject e = new JsonObject();
        e.add(field, list(message));
        return wrap(e);
    }

    static JsonObject success(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else o.addProperty("data", data.toString());
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("fail", true);
        o.addProperty("errors", message);
        return o;
    }

    static boolean validEmail(String email) {
        return email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean number(String value) {
        return value.trim().matches("-?\\d+(\\.\\d+)?");
    }

    // the app's "dd-MM-yyyy HH:mm", or null
    static Date date(String value) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        f.setLenient(false);
        ParsePosition at = new ParsePosition(0);
        Date d = f.parse(value.trim(), at);
        return at.getIndex() == value.trim().length() ? d : null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String safe(String fileName) {
        return fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
