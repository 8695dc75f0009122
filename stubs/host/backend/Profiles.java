/*
 * Part of the backend stand-in (see Backend): a profile's kicks, likes and media, blocking and
 * muting users, teams, and the watch and team requests waiting in a user's transfers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Profiles {

    private final Backend backend;
    final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private int nextId = 1;

    Profiles(Backend backend) {
        this.backend = backend;
    }

    JsonObject api(String endpoint, Backend.Request r) {
        switch (endpoint) {
            case "userProfilePageKicks": return userKicks(r);
            case "getUserFavouritePosts": return favourites(r);
            case "getUserAllMedia": return media(r);
            case "blockAndUnblockUser": return mark(r, "blocked_users", "is_blocked", "User has been shown the red card", "Red card has been withdrawn");
            case "muteAndUnmuteUser": return mark(r, "muted_users", "is_muted", "User has been shown the yellow card", "Yellow card has been withdrawn");
            case "getUserTeams": return userTeams(r);
            case "addUserTeam": return addTeam(r);
            case "getUserWatchRequests": return requests(r);
            case "followUserAction": return answerWatch(r);
            case "followUserTeamAction": return answerTeam(r);
            default: return null;
        }
    }

    /** A user's kicks, newest first, a page at a time. */
    private JsonObject userKicks(Backend.Request r) {
        String user = backend.user(r).get("id").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject kick : backend.kicks.kicks.values()) {
            if (kick.get("user_id").getAsString().equals(user)) list.add(0, backend.kicks.view(kick, user));
        }
        JsonObject o = Backend.success("Kicks");
        o.add("userKicks", Kicks.page(list, r));
        o.add("userAds", new JsonArray());
        return o;
    }

    private JsonObject favourites(Backend.Request r) {
        String user = backend.user(r).get("id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject kick : backend.kicks.kicks.values()) {
            if (Backend.contains(kick.getAsJsonArray("favourites"), user)) list.add(backend.kicks.view(kick, user));
        }
        JsonObject o = Backend.success("Favourite kicks");
        o.add("favouriteKicks", list);
        return o;
    }

    /** The pictures and videos of a user's kicks, newest first, told apart by their file type. */
    private JsonObject media(Backend.Request r) {
        String user = backend.user(r).get("id").getAsString();
        JsonArray images = new JsonArray(), videos = new JsonArray();
        List<JsonObject> kicks = new ArrayList<>(backend.kicks.kicks.values());
        for (int i = kicks.size() - 1; i >= 0; i--) {
            if (!kicks.get(i).get("user_id").getAsString().equals(user)) continue;
            for (JsonElement file : kicks.get(i).getAsJsonArray("files")) {
                String name = file.getAsString().toLowerCase(Locale.ROOT);
                if (name.matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)$")) videos.add(file);
                else images.add(file);
            }
        }
        JsonObject o = Backend.success("Media");
        o.add("userImages", images);
        o.add("userVideos", videos);
        return o;
    }

    private JsonObject mark(Backend.Request r, String list, String flag, String on, String off) {
        JsonObject me = backend.user(r);
        String target = r.text("target_user_id");
        if (!backend.users.containsKey(target)) return Backend.fail("Unknown user");
        JsonArray ids = me.getAsJsonArray(list);
        boolean wanted = "true".equalsIgnoreCase(r.text(flag));
        if (Backend.contains(ids, target) != wanted) Backend.toggle(ids, target);
        return Backend.success(wanted ? on : off);
    }

    /** A team as the app reads it: its admin's name and picture, and the members who joined. */
    private JsonObject teamView(JsonObject team) {
        JsonObject v = team.deepCopy();
        v.remove("members");
        v.remove("invited");
        JsonObject admin = backend.users.get(team.get("team_admin").getAsString());
        v.addProperty("team_admin_name", admin.get("firstname").getAsString() + " " + admin.get("lastname").getAsString());
        v.addProperty("team_admin_username", admin.get("username").getAsString());
        v.addProperty("team_admin_profile_pic", admin.get("profile_pic").getAsString());
        JsonArray members = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("members")) {
            JsonObject member = backend.publicUser(backend.users.get(id.getAsString()));
            member.addProperty("kicks_count", String.valueOf(backend.kicks.countBy(id.getAsString())));
            members.add(member);
        }
        v.add("team_members", members);
        return v;
    }

    /** The teams a user leads or has joined. */
    private JsonObject userTeams(Backend.Request r) {
        String user = backend.user(r).get("id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject team : teams.values()) {
            if (team.get("team_admin").getAsString().equals(user) || Backend.contains(team.getAsJsonArray("members"), user)) list.add(teamView(team));
        }
        JsonObject o = Backend.success("Teams");
        o.add("userTeams", list);
        return o;
    }

    /** A new team invites each member: they join once they accept in their transfers. */
    private JsonObject addTeam(Backend.Request r) {
        String admin = backend.user(r).get("id").getAsString();
        JsonObject team = new JsonObject();
        team.addProperty("id", String.valueOf(nextId++));
        team.addProperty("team_admin", admin);
        for (String key : new String[]{"team_name", "team_heading", "team_description", "team_sport_type"}) team.addProperty(key, r.text(key));
        JsonArray invited = new JsonArray();
        JsonElement members = r.json.get("team_members");
        if (members != null && members.isJsonArray()) {
            for (JsonElement member : members.getAsJsonArray()) {
                String id = member.getAsJsonObject().get("member_id").getAsString();
                if (backend.users.containsKey(id) && !id.equals(admin)) invited.add(id);
            }
        }
        if (invited.size() == 0) return Backend.fail("Pick at least one member");
        team.add("invited", invited);
        team.add("members", new JsonArray());
        teams.put(team.get("id").getAsString(), team);
        return Backend.success("Team has been created");
    }

    private JsonObject requests(Backend.Request r) {
        JsonObject me = backend.user(r);
        String id = me.get("id").getAsString();
        JsonArray watch = new JsonArray(), team = new JsonArray();
        if (me.has("watch_requests")) {
            for (JsonElement from : me.getAsJsonArray("watch_requests")) watch.add(backend.publicUser(backend.users.get(from.getAsString())));
        }
        for (JsonObject t : teams.values()) if (Backend.contains(t.getAsJsonArray("invited"), id)) team.add(teamView(t));
        JsonObject o = Backend.success("Requests");
        o.add("watchRequests", watch);
        o.add("teamRequests", team);
        return o;
    }

    private JsonObject answerWatch(Backend.Request r) {
        JsonObject me = backend.user(r);
        String from = r.text("from_follow_id");
        if (!me.has("watch_requests") || !Backend.contains(me.getAsJsonArray("watch_requests"), from)) return Backend.fail("No such watch request");
        Backend.toggle(me.getAsJsonArray("watch_requests"), from);
        boolean accepted = r.text("following_status").startsWith("1");
        if (accepted) me.getAsJsonArray("followers").add(from);
        return Backend.success(accepted ? "Watch request accepted" : "Watch request declined");
    }

    private JsonObject answerTeam(Backend.Request r) {
        String me = backend.user(r).get("id").getAsString();
        JsonObject team = teams.get(r.text("team_id"));
        if (team == null || !Backend.contains(team.getAsJsonArray("invited"), me)) return Backend.fail("No such team request");
        Backend.toggle(team.getAsJsonArray("invited"), me);
        boolean accepted = r.text("following_team_status").startsWith("1");
        if (accepted) team.getAsJsonArray("members").add(me);
        return Backend.success(accepted ? "You have joined the team" : "Team request declined");
    }
}
