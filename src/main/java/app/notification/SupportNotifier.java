/*
 * Posts and cancels the single support chat entry under id 786, the same id that
 * LiveChatNotifier.showVpChatNotification posts to.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;

/**
 * This class manages all the notifications to the user.
 *
 */
public enum SupportNotifier {
    INSTANCE;
    //Define the notification id
    public static final int SERVICE_NOTIFICATION_ID = 786;
    public static final String TAG = SupportNotifier.class.getSimpleName();
    /**
     * Gates showNotification; it starts false as a Java boolean field and is shared by all callers
     * through INSTANCE.
     */
    public boolean notification;

    SupportNotifier() { }

    /**
     * Removes the id 786 entry, whichever of the two notifiers posted it.
     */
    public void cancelNotification(final Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SERVICE_NOTIFICATION_ID);
    }

    public boolean isNotification() {
        return this.notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    /**
     * Shows a silent support entry that opens LiveChatSupportActivity. Each call replaces the
     * previous entry, since the id is fixed, and nothing happens while the flag is false.
     */
    public void showNotification(final Context context, String title, String message) {
        if (isNotification()) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.logo_small)
                            .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                            .setContentTitle(title)
                            .setContentText(message)
                            .setLights(Color.RED, 300, 300)
                            .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                            .setAutoCancel(true)
                            .setDefaults(0);

            Intent resultIntent = new Intent(context, LiveChatSupportActivity.class);
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            Notification notification = mBuilder.build();
            String service = Context.NOTIFICATION_SERVICE;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(service);
            NotificationChannels.INSTANCE.createNotificationChannel(
                    context,
                    notificationManager,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.notify(
                    SupportNotifier.SERVICE_NOTIFICATION_ID, mBuilder.build());
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
            // The wake lock is released on its own after 15 seconds.
            wakeLock.acquire(15000);
        }
    }
}
