/*
 * Builds and posts a notification through one shared instance whose counter gives each post its
 * own id, so a new message adds an entry instead of replacing the last one; on Android 8 and later
 * a high-importance channel is registered first.
 */
package com.dortezo.xinyu.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a local notification for a message pushed by the watch service; tapping it opens the app.
 */
public class NotificationManagerUtil {
    private static final String CHANNEL_ID = "xinyu_push";
    private static final NotificationManagerUtil INSTANCE = new NotificationManagerUtil();
    /**
     * Starts at 0 and is pre-incremented, so the first notification gets id 1; it is not saved, so
     * ids restart from 1 in a new process.
     */
    private int notifyId;

    public static NotificationManagerUtil getNotificationManagerUtil() {
        return INSTANCE;
    }

    public void initPush(Context context, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a builder targets its id; calling this again for an
            // existing channel does not make a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // When the package has no launch intent, the notification is posted without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Falls back to a platform icon when the app has none, because a notification needs a
        // small icon.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(++notifyId, builder.build());
    }
}
