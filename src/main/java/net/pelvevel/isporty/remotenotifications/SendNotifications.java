package net.pelvevel.isporty.remotenotifications;

import java.util.HashMap;
import java.util.Map;

import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.networking.ApiFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotifications {

    public static void sendPushNotification(ChatUser chatUser, String msg, String toUserToken, String suffix_chat_room) {
        sendNotify(toUserToken, chatUser, msg, suffix_chat_room);
    }

    /**
     * Lays out a message map with the target token under "to", display text under "notification"
     * and routing fields under "data", which repeats the display text as "title" and "content".
     */
    private static void sendNotify(String toUserToken, ChatUser user, String msg, String suffix_chat_room) {

        Map<String, String> notification = new HashMap<>();
        notification.put("title", user.username);
        notification.put("body", "Message: " + msg);

        Map<String, String> data = new HashMap<>();
        data.put("type", "SMS");
        data.put("user", user.id);
        data.put("Profile", user.profile);
        // The room id is the sender id plus the suffix, e.g. "42" and "_7" give "42_7".
        data.put("ChatRoom", user.id + suffix_chat_room);
        // The app's own receiver reads the display text from data.
        data.put("title", notification.get("title"));
        data.put("content", notification.get("body"));

        Map<String, Object> bodyJson = new HashMap<>();
        bodyJson.put("to", toUserToken);
        bodyJson.put("notification", notification);
        bodyJson.put("data", data);
        ApiFactory.sendNotification().send(new HashMap<>(bodyJson)).enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
            }
        });
    }
}
