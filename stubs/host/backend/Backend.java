/*
 * Stand-in for the app's backend (the server behind ApiServices) and for FCM's send, which can't
 * be had here: a small HTTP server on this machine, built on the JDK's HTTP server and Gson. It
 * keeps its data in memory and computes every answer from it; what an admin would enter
 * (countries, sports) comes from data.json beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    private final Gson gson = new Gson();
    private final JsonObject data;
    private HttpServer server;
    private String baseUrl;

    /** Users by id, with every field the app reads plus their password. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Uploaded files by name, served under files/. */
    final Map<String, byte[]> files = new HashMap<>();
    /** FCM messages sent, by their "to" token. */
    public final Map<String, List<JsonObject>> pushes = new HashMap<>();
    private int nextId = 1;
    /** Kicks, their comments, reports and notifications. */
    final Kicks kicks = new Kicks(this);
    /** What profiles show beyond the users: their kicks, likes, media, teams and requests. */
    final Profiles profiles = new Profiles(this);
    /** Created on start, once uploads can be served. */
    News news;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on a free port of this machine; answers the base URL of the API. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        news = new News(this, data.getAsJsonArray("news"));
        return apiUrl();
    }

    public String apiUrl() {
        return baseUrl + "api/";
    }

    public String fcmUrl() {
        return baseUrl + "fcm/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"No such file\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", file);
                }
                return;
            }
            Request request = new Request(exchange);
            JsonObject answer;
            synchronized (this) {
                answer = path.equals("/fcm/send") ? fcmSend(request) : api(path.replaceFirst("^/api/", "").trim(), request);
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"error\":\"Unknown endpoint\",\"message\":\"Unknown endpoint\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e.getMessage()));
            error.addProperty("message", String.valueOf(e.getMessage()));
            send(exchange, 500, "application/json", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One answer per endpoint of ApiServices; null for one it doesn't know. */
    JsonObject api(String endpoint, Request r) {
        switch (endpoint) {
            case "userLogin": return userLogin(r);
            case "recoverPassword": return recoverPassword(r);
            case "getAllCountries": return getAllCountries();
            case "getSportTypesAccToCountry": return getSportTypes(r);
            case "registerFirstPhase": return registerFirstPhase(r);
            case "registerSecondPhase": return registerSecondPhase(r);
            case "registerThirdPhase": return registerThirdPhase(r);
            case "getAllUsers": return getAllUsers(r);
            case "getSearchPageHashtags": return getSearchPageHashtags(r);
            case "followUserRequest": return follow(r);
            case "unFollowUserRequest": return unfollow(r);
            case "getSearchReults": return search(r);
            case "userProfileSettingsPhase1": return settingsBasic(r);
            case "userProfileSettingsPhase2": return settingsAccount(r);
            case "getSportyUsers": return sporty(r);
            default:
                JsonObject answer = kicks.api(endpoint, r);
                if (answer == null) answer = profiles.api(endpoint, r);
                return answer != null ? answer : news.api(endpoint, r);
        }
    }

    // ---- answers ----

    static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "Success");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "Fail");
        o.addProperty("message", message);
        return o;
    }

    /** A user as others see it: everything but the password. */
    JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject withUser(String message, JsonObject user) {
        JsonObject o = success(message);
        o.add("userDetails", publicUser(user));
        return o;
    }

    JsonObject user(Request r) {
        JsonObject user = users.get(r.text("user_id"));
        if (user == null) throw new IllegalArgumentException("Unknown user");
        return user;
    }

    JsonObject findUser(String field, String value) {
        for (JsonObject user : users.values()) {
            if (value != null && value.trim().equalsIgnoreCase(user.get(field).getAsString())) return user;
        }
        return null;
    }

    /** Keeps an upload and answers its URL, percent-encoded as the app expects. */
    String store(Request.Part part, String prefix) {
        String name = prefix + "_" + (files.size() + 1) + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(name, part.bytes);
        try {
            return URLEncoder.encode(baseUrl + "files/" + name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject userLogin(Request r) {
        JsonObject user = findUser("username", r.text("username"));
        if (user == null) user = findUser("email", r.text("username"));
        if (user == null || !user.get("password").getAsString().equals(r.text("password"))) {
            return fail("Invalid username or password");
        }
        String device = r.text("device_id");
        if (device != null && !device.trim().isEmpty()) user.addProperty("device_id", device.trim());
        return withUser("Login successful", user);
    }

    private JsonObject recoverPassword(Request r) {
        String email = r.text("email");
        if (findUser("email", email) == null) return fail("No account uses this email");
        return success("We have sent password reset instructions to " + email);
    }

    private JsonObject getAllCountries() {
        JsonObject o = success("Countries");
        o.add("countries", data.getAsJsonArray("countries").deepCopy());
        return o;
    }

    private JsonObject getSportTypes(Request r) {
        String countryId = r.text("country_id").replaceAll("\\.0$", "");
        JsonArray sports = new JsonArray();
        JsonArray names = data.getAsJsonObject("sportTypes").getAsJsonArray(countryId);
        if (names != null) {
            for (JsonElement name : names) {
                JsonObject sport = new JsonObject();
                sport.addProperty("sportType", name.getAsString());
                sports.add(sport);
            }
        }
        JsonObject o = success("Sport types");
        o.add("sportTypes", sports);
        return o;
    }

    private JsonObject registerFirstPhase(Request r) {
        if (findUser("username", r.text("username")) != null) return fail("This username is already taken");
        if (findUser("email", r.text("email")) != null) return fail("This email is already registered");
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(nextId++));
        for (String key : new String[]{"firstname", "lastname", "username", "email", "password"}) {
            user.addProperty(key, r.text(key).trim());
        }
        for (String key : new String[]{"user_bio", "phone_number", "sport_type", "country", "profile_pic", "cover_photo", "theme_color", "device_id"}) {
            user.addProperty(key, "");
        }
        user.addProperty("registration_status", "1");
        user.addProperty("private_profile", "0");
        user.addProperty("admin_verified", "0");
        user.addProperty("kicks_count", "0");
        user.add("followers", new JsonArray());
        user.add("following_ids", new JsonArray());
        user.add("blocked_users", new JsonArray());
        user.add("muted_users", new JsonArray());
        users.put(user.get("id").getAsString(), user);
        return withUser("Registration successful", user);
    }

    private JsonObject registerSecondPhase(Request r) {
        JsonObject user = user(r);
        user.addProperty("user_bio", r.text("user_bio"));
        user.addProperty("phone_number", r.text("phone_number"));
        user.addProperty("private_profile", "true".equalsIgnoreCase(r.text("private_profile")) ? "1" : "0");
        user.addProperty("sport_type", r.text("sport_type"));
        user.addProperty("country", r.text("country"));
        Request.Part picture = r.file("profile_pic");
        if (picture == null) return fail("A profile picture is required");
        user.addProperty("profile_pic", store(picture, "profile"));
        return withUser("Account information saved", user);
    }

    private JsonObject registerThirdPhase(Request r) {
        JsonObject user = user(r);
        Request.Part cover = r.file("cover_picture");
        if (cover == null) return fail("A cover picture is required");
        user.addProperty("cover_photo", store(cover, "cover"));
        user.addProperty("theme_color", r.text("theme_color"));
        String device = r.text("device_id");
        if (device != null && !device.isEmpty()) user.addProperty("device_id", device);
        user.addProperty("registration_status", "2");
        return withUser("Registration complete", user);
    }

    /** Every user, as the asker sees them: "following" tells whether the asker watches each. */
    private JsonObject getAllUsers(Request r) {
        String asker = r.text("user_id");
        JsonArray all = new JsonArray();
        for (JsonObject user : users.values()) {
            JsonObject view = publicUser(user);
            view.addProperty("following", String.valueOf(contains(user.getAsJsonArray("followers"), asker)));
            view.addProperty("kicks_count", String.valueOf(kicks.countBy(user.get("id").getAsString())));
            all.add(view);
        }
        JsonObject o = success("Users");
        o.add("allUsers", all);
        return o;
    }

    /** Watching a private profile waits for its owner in their watch requests. */
    private JsonObject follow(Request r) {
        String me = user(r).get("id").getAsString();
        JsonObject target = users.get(r.text("to_follow_id"));
        if (target == null) return fail("Unknown user");
        if (contains(target.getAsJsonArray("followers"), me)) return fail("You are already watching " + target.get("firstname").getAsString());
        if ("1".equals(target.get("private_profile").getAsString())) {
            if (!target.has("watch_requests")) target.add("watch_requests", new JsonArray());
            if (!contains(target.getAsJsonArray("watch_requests"), me)) target.getAsJsonArray("watch_requests").add(me);
            return success("Watch request has been sent");
        }
        target.getAsJsonArray("followers").add(me);
        return success("You are now watching " + target.get("firstname").getAsString());
    }

    private JsonObject unfollow(Request r) {
        String me = user(r).get("id").getAsString();
        JsonObject target = users.get(r.text("to_unfollow_id"));
        if (target == null) return fail("Unknown user");
        if (!contains(target.getAsJsonArray("followers"), me)) return fail("You are not watching " + target.get("firstname").getAsString());
        toggle(target.getAsJsonArray("followers"), me);
        return success("You stopped watching " + target.get("firstname").getAsString());
    }

    /** The hashtags of the kicks of users from the given country, most used first. */
    private JsonObject getSearchPageHashtags(Request r) {
        JsonArray hashtags = new JsonArray();
        for (String tag : kicks.hashtagsOfCountry(r.text("country"))) {
            JsonObject hashtag = new JsonObject();
            hashtag.addProperty("hashtag", tag);
            hashtags.add(hashtag);
        }
        JsonObject o = success("Hashtags");
        o.add("hashtags", hashtags);
        return o;
    }

    /** Kicks whose text or hashtags hold the search text, and users whose names do. */
    private JsonObject search(Request r) {
        String text = r.text("search_text").trim().toLowerCase(java.util.Locale.ROOT);
        String viewer = r.text("user_id");
        JsonArray found = new JsonArray(), people = new JsonArray();
        List<JsonObject> all = new ArrayList<>(kicks.kicks.values());
        for (int i = all.size() - 1; i >= 0 && !text.isEmpty(); i--) {
            JsonObject kick = all.get(i);
            if (kick.get("description").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)
                    || contains(kick.getAsJsonArray("hashtags"), "#" + text)) found.add(kicks.view(kick, viewer));
        }
        for (JsonObject user : users.values()) {
            String names = (user.get("firstname").getAsString() + " " + user.get("lastname").getAsString() + " " + user.get("username").getAsString()).toLowerCase(java.util.Locale.ROOT);
            if (!text.isEmpty() && names.contains(text)) people.add(publicUser(user));
        }
        JsonObject o = success("Search results");
        o.add("hashtagSearch", found);
        o.add("usersSearch", people);
        return o;
    }

    /** Names, username and password: the current password must be right. */
    private JsonObject settingsBasic(Request r) {
        JsonObject user = user(r);
        if (!user.get("password").getAsString().equals(r.text("current_password"))) return fail("The current password is not correct");
        JsonObject other = findUser("username", r.text("username"));
        if (other != null && other != user) return fail("This username is already taken");
        for (String key : new String[]{"firstname", "lastname", "username"}) {
            if (r.text(key).trim().isEmpty()) return fail("Fill in your " + key);
            user.addProperty(key, r.text(key).trim());
        }
        if (r.text("password").length() < 6) return fail("The password needs at least 6 characters");
        user.addProperty("password", r.text("password"));
        return withUser("Your basic information has been saved", user);
    }

    /** Bio, phone, privacy ("true"/"false" in, "1"/"0" out), sport and country. */
    private JsonObject settingsAccount(Request r) {
        JsonObject user = user(r);
        user.addProperty("user_bio", r.text("user_bio").trim());
        user.addProperty("phone_number", r.text("phone_number").trim());
        user.addProperty("private_profile", "true".equalsIgnoreCase(r.text("private_profile")) ? "1" : "0");
        user.addProperty("sport_type", r.text("sport_type"));
        user.addProperty("country", r.text("country"));
        return withUser("Your account information has been saved", user);
    }

    /** The sporty selection: the other users who play the asker's sport. */
    private JsonObject sporty(Request r) {
        JsonObject me = user(r);
        JsonArray picked = new JsonArray();
        String sport = me.get("sport_type").getAsString();
        for (JsonObject user : users.values()) {
            if (user != me && !sport.isEmpty() && sport.equalsIgnoreCase(user.get("sport_type").getAsString())) picked.add(publicUser(user));
        }
        JsonObject o = success("Sporty selection");
        o.add("sportyUsers", picked);
        return o;
    }

    /** The author fields of a comment, under both spellings that the app reads. */
    void addCommentAuthor(JsonObject comment, String userId) {
        JsonObject author = users.get(userId);
        comment.addProperty("user_f_name", author.get("firstname").getAsString());
        comment.addProperty("user_l_name", author.get("lastname").getAsString());
        comment.addProperty("user_u_name", author.get("username").getAsString());
        comment.addProperty("user_fName", author.get("firstname").getAsString());
        comment.addProperty("user_lName", author.get("lastname").getAsString());
        comment.addProperty("user_uName", author.get("username").getAsString());
        comment.addProperty("user_profilePic", author.get("profile_pic").getAsString());
    }

    static boolean contains(JsonArray ids, String id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsString().equals(id)) return true;
        return false;
    }

    /** Adds or removes an id; answers whether it is in the list afterwards. */
    static boolean toggle(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(id)) {
                ids.remove(i);
                return false;
            }
        }
        ids.add(id);
        return true;
    }

    /**
     * Unlike FCM, which forwards a message to the device behind its token and reports an error for
     * a token it does not know, this stub delivers nothing: it keeps the message in pushes and
     * counts any non-empty "to" as one success.
     */
    private JsonObject fcmSend(Request r) {
        JsonObject message = r.json;
        String to = message.has("to") ? message.get("to").getAsString() : "";
        pushes.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        JsonObject o = new JsonObject();
        o.addProperty("success", to.isEmpty() ? 0 : 1);
        o.addProperty("failure", to.isEmpty() ? 1 : 0);
        o.addProperty("status", "Success");
        return o;
    }

    /** A request's fields, from a JSON body or a multipart form. */
    static class Request {
        JsonObject json = new JsonObject();
        final Map<String, Part> parts = new HashMap<>();

        static class Part {
            String filename;
            byte[] bytes;
        }

        Request(HttpExchange exchange) throws IOException {
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && boundary.find()) {
                parseMultipart(body, boundary.group(1));
            } else if (body.length > 0) {
                JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) json = element.getAsJsonObject();
            }
        }

        /** A text field as a string ("" when absent); numbers as the client wrote them. */
        String text(String key) {
            JsonElement value = json.get(key);
            if (value == null || value.isJsonNull()) return "";
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        Part file(String name) {
            Part part = parts.get(name);
            return part == null || part.bytes.length == 0 ? null : part;
        }

        List<Part> files(String name) {
            List<Part> result = new ArrayList<>();
            for (Map.Entry<String, Part> e : parts.entrySet()) {
                if (e.getKey().startsWith(name + "#") && e.getValue().bytes.length > 0) result.add(e.getValue());
            }
            return result;
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String[] sections = text.split("--" + Pattern.quote(boundary));
            int index = 0;
            for (String section : sections) {
                int split = section.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = section.substring(0, split);
                String content = section.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (filename.find()) {
                    Part part = new Part();
                    part.filename = filename.group(1);
                    part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), part);
                    parts.put(name.group(1) + "#" + (index++), part);
                } else {
                    json.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
