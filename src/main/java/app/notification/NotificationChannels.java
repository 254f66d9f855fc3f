/*
 * Creates the app's notification channels on API 26 and later and supplies the channel id that
 * every notifier here posts to. Because the id always comes from getChannelId, both create methods
 * register the same channel; they differ in its display name and in whether a custom sound is
 * attached. Below API 26 both methods do nothing.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.galribex.livechat.R;

public enum NotificationChannels {
    INSTANCE;
  /**
   * Keys that createNotificationChannel matches to pick a localized display name; they are never
   * used as channel ids.
   */
  public static final String PUSH_NOTIFICATION = "push_notification";
  public static final String USER_STATUS_NOTIFICATION = "user_status_notification";
    public static final String CHAT_NOTIFICATION = "chat_notification";
  public static final String BUZZ_NOTIFICATION = "buzz_notification";
  public static final String WG_NOTIFICATION_CHANNEL_ID = "WGLCS_123";
  public static final String DEP_NOTIFICATION_CHANNEL_ID = "DEP_124";
  /**
   * Builds a channel with white lights and vibration on, registered under getChannelId's id. Its
   * name comes from the four keys above, or is "Notification" for any other string. A null manager
   * skips registration.
   */
  public void createNotificationChannel(Context context, NotificationManager notificationManager, String channelNAme, int importance) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String notificationChannelName = "";
      switch (channelNAme) {
        case PUSH_NOTIFICATION:
          notificationChannelName = context.getString(R.string.push);
          break;
        case USER_STATUS_NOTIFICATION:
          notificationChannelName = context.getString(R.string.status);
          break;
        case CHAT_NOTIFICATION:
          notificationChannelName = context.getString(R.string.notification_channel_name);
          break;
        case BUZZ_NOTIFICATION:
          notificationChannelName = context.getString(R.string.notification_buzzer);
          break;

        default:
          notificationChannelName = "Notification";
          break;
      }

      NotificationChannel notificationChannel =
              new NotificationChannel(getChannelId(context), notificationChannelName, importance);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.WHITE);
      notificationChannel.enableVibration(true);

      if (notificationManager != null) {
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
  }
  /**
   * Uses the same channel id, but the name is always the buzzer string, whatever channelNAme
   * holds. The sound is attached only when buzz sound is on and uri is non-null.
   */
  public void createNotificationChannelForBuzz(Context context, NotificationManager notificationManager, String channelNAme, int importance, boolean isBuuzSoundEnable, Uri uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String notificationChannelName = "";

      notificationChannelName = context.getString(R.string.notification_buzzer);

      NotificationChannel notificationChannel =
              new NotificationChannel(
                      NotificationChannels.INSTANCE.getChannelId(context),
                      notificationChannelName,
                      importance);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.WHITE);
      notificationChannel.enableVibration(true);
      if (isBuuzSoundEnable) {
        if (uri != null) {
          // 0x4 is the platform's SCO routing flag
          AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED | 0x4).build();
          notificationChannel.setSound(uri, audioAttributes);
        }
      }
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
  }

  /**
   * Matches substrings of the package name, testing the first package before the second; any other
   * package gets an empty string.
   */
  public String getChannelId(Context context) {
    if (context.getPackageName().contains("com.example.livechat")) return WG_NOTIFICATION_CHANNEL_ID;
    if (context.getPackageName().contains("com.example.partner.livechat")) return DEP_NOTIFICATION_CHANNEL_ID;
    return "";
  }
}
