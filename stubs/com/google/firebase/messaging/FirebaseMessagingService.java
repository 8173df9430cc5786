// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no registry serves Firebase).
// There is no FCM connection here: a message arrives as the intent the system would hand the
// service. A data message goes to onMessageReceived; a notification message (one with
// gcm.notification.* keys) is shown as a notification whose tap opens the app's launcher activity
// with the message's extras, as the SDK does for an app in the background.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class FirebaseMessagingService extends Service {
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String title = extras.getString("gcm.notification.title");
        // A message with a title is shown as a notification even while the app is in the
        // foreground, where the SDK would pass it to onMessageReceived.
        if (title == null) {
            onMessageReceived(new RemoteMessage(extras));
            return;
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open == null) {
            return;
        }
        Bundle data = new Bundle(extras);
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                data.remove(key);
            }
        }
        open.putExtras(data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), open,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Misc", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(extras.getString("gcm.notification.body"))
                .setAutoCancel(true)
                .setContentIntent(tap);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
