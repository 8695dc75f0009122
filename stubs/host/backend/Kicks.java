/*
 * Part of the backend stand-in (see Backend): kicks with their media, hashtags and mentions,
 * favourites and re-kicks, comments and replies, reports, and the notifications these make.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Kicks {

    static final String REKICKED = "Kick has been re-kicked successfully!";
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");
    private static final Pattern MENTION = Pattern.compile("@(\\w+)");

    private final Backend backend;
    final Map<String, JsonObject> kicks = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> notifications = new ArrayList<>();
    private int nextId = 1;
    private long clock;

    Kicks(Backend backend) {
        this.backend = backend;
    }

    JsonObject api(String endpoint, Backend.Request r) {
        switch (endpoint) {
            case "getUserHomepageKicks": return homepage(r);
            case "addKick": return addKick(r);
            case "deleteKick": return deleteKick(r);
            case "addFavouriteKick": return favourite(r);
            case "addReKick": return reKick(r);
            case "blockAndUnblockKick": return blockKick(r);
            case "muteAndUnmuteKick": return muteKick(r);
            case "getKickComments": return getComments(r);
            case "addKickComment": return addComment(r, "0");
            case "addKickCommentChild": return addComment(r, r.text("parent"));
            case "addCommentFavourite": return commentToggle(r, "favourites", "Comment added to favourites", "Comment removed from favourites");
            case "addCommentReKick": return commentToggle(r, "rekicks", "Comment has been re-kicked", "Comment re-kick has been undone");
            case "deleteKickComment": return deleteComment(r);
            case "reportIssue": return report(r);
            case "getAllNotifications": return getNotifications(r);
            default: return null;
        }
    }

    /** Server time, UTC, one second later for each new thing so the order is never a tie. */
    String now() {
        long time = Math.max(System.currentTimeMillis(), clock + 1000);
        clock = time;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    int countBy(String userId) {
        int count = 0;
        for (JsonObject kick : kicks.values()) if (kick.get("user_id").getAsString().equals(userId)) count++;
        return count;
    }

    List<String> hashtagsOfCountry(String country) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject kick : kicks.values()) {
            JsonObject author = backend.users.get(kick.get("user_id").getAsString());
            if (author == null || !country.equalsIgnoreCase(author.get("country").getAsString())) continue;
            for (JsonElement tag : kick.getAsJsonArray("hashtags")) counts.merge(tag.getAsString(), 1, Integer::sum);
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((a, b) -> counts.get(b) - counts.get(a));
        return tags;
    }

    private JsonObject kick(Backend.Request r) {
        JsonObject kick = kicks.get(r.text("kick_id"));
        if (kick == null) throw new IllegalArgumentException("Unknown kick");
        return kick;
    }

    private void notify(String toUser, String fromUser, String type, String title, String body, String kickId) {
        if (toUser.equals(fromUser)) return;
        JsonObject from = backend.users.get(fromUser);
        String name = from == null ? "Someone" : from.get("firstname").getAsString() + " " + from.get("lastname").getAsString();
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(nextId++));
        n.addProperty("user_id", toUser);
        n.addProperty("notification_type", type);
        n.addProperty("notification_action", type);
        n.addProperty("notification_title", title);
        n.addProperty("notification_body", name + " " + body);
        n.addProperty("kick_id", kickId);
        n.addProperty("datetime", now());
        notifications.add(n);
    }

    /** A kick as the viewer sees it: its author, counts and the viewer's own flags. */
    JsonObject view(JsonObject kick, String viewer) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "user_id", "description", "date_created"}) v.add(key, kick.get(key));
        v.add("files", kick.getAsJsonArray("files").deepCopy());
        JsonObject author = backend.users.get(kick.get("user_id").getAsString());
        v.addProperty("username", author.get("username").getAsString());
        v.addProperty("user_first_name", author.get("firstname").getAsString());
        v.addProperty("user_last_name", author.get("lastname").getAsString());
        v.addProperty("user_profile_pic", author.get("profile_pic").getAsString());
        int total = 0;
        for (JsonObject c : comments.values()) if (c.get("kick_id").equals(kick.get("id"))) total++;
        v.addProperty("total_comments", total);
        v.addProperty("total_re_kicks", kick.getAsJsonArray("rekicks").size());
        v.addProperty("user_re_kicked", Backend.contains(kick.getAsJsonArray("rekicks"), viewer));
        v.addProperty("user_favourite", Backend.contains(kick.getAsJsonArray("favourites"), viewer));
        JsonArray tags = new JsonArray();
        for (JsonElement tag : kick.getAsJsonArray("hashtags")) {
            JsonObject t = new JsonObject();
            t.add("hashtag", tag);
            tags.add(t);
        }
        v.add("hashtags_objects", tags);
        JsonArray mentioned = new JsonArray();
        for (JsonElement id : kick.getAsJsonArray("mentions")) {
            JsonObject user = backend.users.get(id.getAsString());
            if (user != null) mentioned.add(backend.publicUser(user));
        }
        v.add("user_objects", mentioned);
        return v;
    }

    /** The viewer's kicks and those of the users they watch, newest first, a page at a time. */
    private JsonObject homepage(Backend.Request r) {
        String viewer = r.text("user_id");
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject kick : kicks.values()) {
            String author = kick.get("user_id").getAsString();
            boolean watched = Backend.contains(backend.users.get(author).getAsJsonArray("followers"), viewer);
            boolean blocked = kick.get("blocked").getAsBoolean() && !author.equals(viewer);
            if ((author.equals(viewer) || watched) && !blocked) feed.add(0, view(kick, viewer));
        }
        JsonObject o = Backend.success("Kicks");
        o.add("userKicks", page(feed, r));
        o.add("userAds", new JsonArray());
        JsonObject user = backend.users.get(viewer);
        if (user != null) o.add("userDetails", backend.publicUser(user));
        return o;
    }

    static JsonArray page(List<JsonObject> all, Backend.Request r) {
        int offset = r.text("offset").isEmpty() ? 0 : Integer.parseInt(r.text("offset"));
        int limit = r.text("limit").isEmpty() ? all.size() : Integer.parseInt(r.text("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
        return page;
    }

    private JsonObject addKick(Backend.Request r) {
        JsonObject author = backend.user(r);
        List<Backend.Request.Part> media = r.files("kick_images[]");
        String text = r.text("description").trim();
        if (text.isEmpty() && media.isEmpty()) return Backend.fail("Write something or add media");
        JsonObject kick = new JsonObject();
        kick.addProperty("id", String.valueOf(nextId++));
        kick.addProperty("user_id", author.get("id").getAsString());
        kick.addProperty("description", text);
        kick.addProperty("date_created", now());
        JsonArray files = new JsonArray();
        for (Backend.Request.Part part : media) files.add(backend.store(part, "kick"));
        kick.add("files", files);
        kick.add("hashtags", hashtags(text));
        kick.add("mentions", mentions(text));
        kick.add("favourites", new JsonArray());
        kick.add("rekicks", new JsonArray());
        kick.addProperty("blocked", false);
        kick.addProperty("muted", false);
        kicks.put(kick.get("id").getAsString(), kick);
        JsonObject o = Backend.success("Kick has been uploaded");
        o.add("userDetails", backend.publicUser(author));
        return o;
    }

    /** Hashtags in lower case, each once, as the app matches them. */
    private static JsonArray hashtags(String text) {
        JsonArray tags = new JsonArray();
        Matcher m = HASHTAG.matcher(text);
        while (m.find()) {
            String tag = m.group().toLowerCase(Locale.ROOT);
            if (!Backend.contains(tags, tag)) tags.add(tag);
        }
        return tags;
    }

    private JsonArray mentions(String text) {
        JsonArray ids = new JsonArray();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            JsonObject user = backend.findUser("username", m.group(1));
            if (user != null && !Backend.contains(ids, user.get("id").getAsString())) ids.add(user.get("id").getAsString());
        }
        return ids;
    }

    private JsonObject deleteKick(Backend.Request r) {
        JsonObject kick = kick(r);
        if (!kick.get("user_id").getAsString().equals(r.text("user_id"))) return Backend.fail("You can only delete your own kicks");
        kicks.remove(kick.get("id").getAsString());
        comments.values().removeIf(c -> c.get("kick_id").equals(kick.get("id")));
        return Backend.success("Kick has been deleted");
    }

    private JsonObject favourite(Backend.Request r) {
        JsonObject kick = kick(r);
        String user = backend.user(r).get("id").getAsString();
        if (Backend.toggle(kick.getAsJsonArray("favourites"), user)) {
            notify(kick.get("user_id").getAsString(), user, "favourite", "New trophy", "gave your kick a trophy", kick.get("id").getAsString());
            return Backend.success("Kick has been added to favourites");
        }
        return Backend.success("Kick has been removed from favourites");
    }

    private JsonObject reKick(Backend.Request r) {
        JsonObject kick = kick(r);
        String user = backend.user(r).get("id").getAsString();
        if (Backend.toggle(kick.getAsJsonArray("rekicks"), user)) {
            notify(kick.get("user_id").getAsString(), user, "rekick", "New re-kick", "re-kicked your kick", kick.get("id").getAsString());
            return Backend.success(REKICKED);
        }
        return Backend.success("Re-kick has been undone");
    }

    /** The client names no blocker, so a blocked kick leaves every feed but its author's. */
    private JsonObject blockKick(Backend.Request r) {
        JsonObject kick = kick(r);
        boolean blocked = "true".equalsIgnoreCase(r.text("is_blocked"));
        kick.addProperty("blocked", blocked);
        return Backend.success(blocked ? "User has been shown the red card" : "Red card has been withdrawn");
    }

    private JsonObject muteKick(Backend.Request r) {
        JsonObject kick = kick(r);
        boolean muted = "true".equalsIgnoreCase(r.text("is_muted"));
        kick.addProperty("muted", muted);
        return Backend.success(muted ? "User has been shown the yellow card" : "Yellow card has been withdrawn");
    }

    private JsonObject commentView(JsonObject comment, String viewer) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "user_id", "kick_id", "comment", "comment_image", "parent", "datetime"}) v.add(key, comment.get(key));
        backend.addCommentAuthor(v, comment.get("user_id").getAsString());
        v.addProperty("user_favourite", String.valueOf(Backend.contains(comment.getAsJsonArray("favourites"), viewer)));
        v.addProperty("re_kick", String.valueOf(Backend.contains(comment.getAsJsonArray("rekicks"), viewer)));
        return v;
    }

    /** Top-level comments, oldest first, each with its replies under child_comments. */
    private JsonObject getComments(Backend.Request r) {
        String kickId = kick(r).get("id").getAsString();
        String viewer = r.text("user_id");
        JsonArray list = new JsonArray();
        for (JsonObject c : comments.values()) {
            if (!c.get("kick_id").getAsString().equals(kickId) || !c.get("parent").getAsString().equals("0")) continue;
            JsonObject parent = commentView(c, viewer);
            JsonArray children = new JsonArray();
            for (JsonObject child : comments.values()) {
                if (child.get("parent").getAsString().equals(c.get("id").getAsString())) children.add(commentView(child, viewer));
            }
            parent.add("child_comments", children);
            list.add(parent);
        }
        JsonObject o = Backend.success("Comments");
        o.add("comments", list);
        return o;
    }

    private JsonObject addComment(Backend.Request r, String parent) {
        JsonObject kick = kick(r);
        String user = backend.user(r).get("id").getAsString();
        if (!parent.equals("0") && !comments.containsKey(parent)) return Backend.fail("Unknown comment");
        Backend.Request.Part image = r.file("comment_image");
        if (r.text("comment").trim().isEmpty() && image == null) return Backend.fail("Write something or add a picture");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId++));
        c.addProperty("user_id", user);
        c.addProperty("kick_id", kick.get("id").getAsString());
        c.addProperty("comment", r.text("comment"));
        c.addProperty("comment_image", image == null ? "" : backend.store(image, "comment"));
        c.addProperty("parent", parent);
        c.addProperty("datetime", now());
        c.add("favourites", new JsonArray());
        c.add("rekicks", new JsonArray());
        comments.put(c.get("id").getAsString(), c);
        String owner = parent.equals("0") ? kick.get("user_id").getAsString() : comments.get(parent).get("user_id").getAsString();
        notify(owner, user, "comment", parent.equals("0") ? "New comment" : "New reply", parent.equals("0") ? "commented on your kick" : "replied to your comment", kick.get("id").getAsString());
        JsonObject o = Backend.success("Comment has been added");
        JsonArray list = new JsonArray();
        list.add(commentView(c, user));
        o.add("comments", list);
        return o;
    }

    private JsonObject commentToggle(Backend.Request r, String list, String on, String off) {
        JsonObject comment = comments.get(r.text("comment_id"));
        if (comment == null) return Backend.fail("Unknown comment");
        return Backend.success(Backend.toggle(comment.getAsJsonArray(list), backend.user(r).get("id").getAsString()) ? on : off);
    }

    private JsonObject deleteComment(Backend.Request r) {
        JsonObject comment = comments.get(r.text("comment_id"));
        if (comment == null) return Backend.fail("Unknown comment");
        if (!comment.get("user_id").getAsString().equals(r.text("user_id"))) return Backend.fail("You can only delete your own comments");
        String id = comment.get("id").getAsString();
        comments.values().removeIf(c -> c.get("id").getAsString().equals(id) || c.get("parent").getAsString().equals(id));
        return Backend.success("Comment has been deleted");
    }

    private JsonObject report(Backend.Request r) {
        JsonObject kick = kick(r);
        if (r.text("issue_description").trim().isEmpty()) return Backend.fail("Describe the issue");
        JsonObject report = r.json.deepCopy();
        report.addProperty("datetime", now());
        report.addProperty("kick_owner", kick.get("user_id").getAsString());
        reports.add(report);
        return Backend.success("Issue has been reported");
    }

    private JsonObject getNotifications(Backend.Request r) {
        String user = r.text("user_id");
        JsonArray list = new JsonArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).get("user_id").getAsString().equals(user)) list.add(notifications.get(i).deepCopy());
        }
        JsonObject o = Backend.success("Notifications");
        o.add("notifications", list);
        return o;
    }
}
