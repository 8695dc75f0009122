/*
 * Turns incoming cloud messages into local notifications and forwards refreshed device tokens.
 * onMessageReceived hands the message to getImage, which copies the "title" and "content" data
 * entries into the static Config fields. sendNotification then reads those same fields to build a
 * notification that opens SplashActivity. Because the text travels through shared static fields,
 * getImage must write them before sendNotification runs. onNewToken passes each new token, with
 * the Firestore instance built in the constructor, to PublicFunctions.updateToken.
 */
package net.pelvevel.isporty.remotenotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.SplashActivity;
import net.pelvevel.isporty.chat.PublicFunctions;

public class ReceivedNotifications extends FirebaseMessagingService {

    private FirebaseFirestore fs;

    public ReceivedNotifications() {
        // Obtained once per service instance and reused for every token update.
        fs = FirebaseFirestore.getInstance();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData() != null) {
            getImage(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PublicFunctions.updateToken(this, token, fs);
    }

    private void getImage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // An absent key gives null, which still overwrites any text left in Config from an earlier
        // message.
        Config.title = data.get("title");
        Config.content = data.get("content");
        sendNotification();
    }

    private void sendNotification() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent i = new Intent(getApplicationContext(), SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already at the top of the task instead
        // of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward; on older versions the channel id
        // given to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("iSporty Notifications");
            notificationChannel.enableLights(true);
            // The pattern reads as wait 0 ms, vibrate 1000 ms, pause 500 ms, then vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "101");
        nb.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(Config.title)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentText(Config.content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // Every message is posted under id 1, so a new one replaces the notification already shown
        // rather than adding another.
        nm.notify(1, nb.build());
    }
}
