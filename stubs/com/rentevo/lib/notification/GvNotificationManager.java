// Replaces the maker's notification manager: posts a push as a notification that opens the app's PushActivity.
package com.rentevo.lib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.rentevo.lib.manager.GvDataManager;

public class GvNotificationManager {

    private static final GvNotificationManager instance = new GvNotificationManager();
    private static final String CHANNEL_ID = "push";
    private int lastId = 0;

    public static GvNotificationManager shared() {
        return instance;
    }

    public void showNotification(Context context, Intent intent, RemoteViews contentView) {
        if (!GvDataManager.shared().isUserAcceptC2dm(context)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String sound = intent.getStringExtra("soundUri");
        Uri soundUri = "default".equals(sound) ? Settings.System.DEFAULT_NOTIFICATION_URI
                : sound == null ? null : Uri.parse(sound);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        int id = ++lastId;
        Intent popup = new Intent().setClassName(context, context.getPackageName() + ".PushActivity")
                .putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(intent.getIntExtra("iconId", 0)).setContent(contentView).setSound(soundUri)
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, popup,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}
