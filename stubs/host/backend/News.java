/*
 * Part of the backend stand-in (see Backend): the news that data.json holds, with each user's
 * favourites and re-kicks, and the comments and replies on them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

class News {

    private final Backend backend;
    final Map<String, JsonObject> news = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private int nextId = 1;

    News(Backend backend, JsonArray items) {
        this.backend = backend;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonArray media = new JsonArray();
            for (JsonElement file : item.getAsJsonArray("media")) media.add(publish(file.getAsString()));
            item.add("media", media);
            item.add("favourites", new JsonArray());
            item.add("rekicks", new JsonArray());
            news.put(item.get("id").getAsString(), item);
        }
    }

    /** A picture shipped beside data.json, served like an upload. */
    private String publish(String name) {
        try (InputStream in = News.class.getResourceAsStream(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            Backend.Request.Part part = new Backend.Request.Part();
            part.filename = name;
            part.bytes = bytes.toByteArray();
            return backend.store(part, "news");
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing news picture " + name, e);
        }
    }

    JsonObject api(String endpoint, Backend.Request r) {
        switch (endpoint) {
            case "getAddedNews": return list(r);
            case "addNewsFavourite": return toggle(r, "favourites", "News has been added to favourites", "News has been removed from favourites");
            case "addNewsReKick": return toggle(r, "rekicks", "News has been re-kicked", "Re-kick has been undone");
            case "getSpecificNewsComment": return comments(r);
            case "addNewsComment": return addComment(r);
            case "addCommentReply": return addReply(r);
            case "deleteNewsComment": return delete(r.text("comment_id"), true);
            case "deleteNewsCommentReply": return delete(r.text("comment_reply_id"), false);
            default: return null;
        }
    }

    private JsonObject item(Backend.Request r) {
        JsonObject item = news.get(r.text("news_id").replaceAll("\\.0$", ""));
        if (item == null) throw new IllegalArgumentException("Unknown news");
        return item;
    }

    /** The news, newest first, with the asker's favourite and re-kick flags. */
    private JsonObject list(Backend.Request r) {
        String viewer = r.text("user_id");
        JsonArray list = new JsonArray();
        news.values().stream().sorted((a, b) -> b.get("datetime").getAsString().compareTo(a.get("datetime").getAsString())).forEach(item -> {
            JsonObject v = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "datetime", "media"}) v.add(key, item.get(key));
            v.addProperty("reKicks", item.getAsJsonArray("rekicks").size());
            v.addProperty("userFavourite", String.valueOf(Backend.contains(item.getAsJsonArray("favourites"), viewer)));
            v.addProperty("user_re_kicked", String.valueOf(Backend.contains(item.getAsJsonArray("rekicks"), viewer)));
            list.add(v);
        });
        JsonObject o = Backend.success("News");
        o.add("newsList", list);
        return o;
    }

    private JsonObject toggle(Backend.Request r, String list, String on, String off) {
        JsonObject item = item(r);
        return Backend.success(Backend.toggle(item.getAsJsonArray(list), backend.user(r).get("id").getAsString()) ? on : off);
    }

    private JsonObject view(JsonObject comment) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "user_id", "comment", "parent", "datetime"}) v.add(key, comment.get(key));
        v.addProperty("comment_image", "");
        v.addProperty("user_favourite", "false");
        v.addProperty("re_kick", "false");
        backend.addCommentAuthor(v, comment.get("user_id").getAsString());
        return v;
    }

    /** Comments, oldest first, each with its replies. */
    private JsonObject comments(Backend.Request r) {
        String newsId = item(r).get("id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject c : comments.values()) {
            if (!c.get("news_id").getAsString().equals(newsId) || !"0".equals(c.get("parent").getAsString())) continue;
            JsonObject v = view(c);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : comments.values()) if (reply.get("parent").getAsString().equals(c.get("id").getAsString())) replies.add(view(reply));
            v.add("replies", replies);
            list.add(v);
        }
        JsonObject o = Backend.success("Comments");
        o.add("comments", list);
        return o;
    }

    private JsonObject store(String user, String newsId, String parent, String text) {
        if (text.trim().isEmpty()) return Backend.fail("Write something");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId++));
        c.addProperty("user_id", user);
        c.addProperty("news_id", newsId);
        c.addProperty("parent", parent);
        c.addProperty("comment", text);
        c.addProperty("datetime", backend.kicks.now());
        comments.put(c.get("id").getAsString(), c);
        JsonObject o = Backend.success("Comment has been added");
        JsonArray list = new JsonArray();
        list.add(view(c));
        o.add("comments", list);
        return o;
    }

    private JsonObject addComment(Backend.Request r) {
        return store(backend.user(r).get("id").getAsString(), item(r).get("id").getAsString(), "0", r.text("comment"));
    }

    private JsonObject addReply(Backend.Request r) {
        JsonObject parent = comments.get(r.text("comment_id"));
        if (parent == null) return Backend.fail("Unknown comment");
        return store(backend.user(r).get("id").getAsString(), parent.get("news_id").getAsString(), parent.get("id").getAsString(), r.text("reply"));
    }

    /** A comment goes with its replies; the client names no user, so any comment may go. */
    private JsonObject delete(String id, boolean topLevel) {
        JsonObject comment = comments.get(id);
        if (comment == null || "0".equals(comment.get("parent").getAsString()) != topLevel) return Backend.fail("Unknown comment");
        comments.values().removeIf(c -> c.get("id").getAsString().equals(id) || c.get("parent").getAsString().equals(id));
        return Backend.success("Comment has been deleted");
    }
}
