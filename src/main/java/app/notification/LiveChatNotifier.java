/*
 * Builds, posts and cancels the app's status-bar notifications for chat messages, buzzers, push
 * messages, file uploads, the service status line and support chat. Each show method reads the
 * user's per-section notification and sound settings from the shared AppState singleton and builds
 * a NotificationCompat entry. It then creates the channel through NotificationChannels, posts the
 * entry and holds a partial wake lock for 15 seconds. Chat entries use the room or chat id, parsed
 * as an int, as the notification id, so a newer message for a room replaces its older entry and
 * cancelChatNotification can remove it. The service status entry uses id 1, and the support chat
 * entry uses SupportNotifier's id.
 */
package app.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.ui.LoginActivity;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.chats.transcript.ChatsTranscriptActivity;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;

import app.chat.connection.AppState;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.ui.ChatRoomManager;

import java.util.Locale;

/**
 * This class manages all the notifications to the user.
 */
public enum LiveChatNotifier {
  /**
   * The single shared instance; callers reach every method through INSTANCE, so all of them read
   * the same liveChatApp.
   */
  INSTANCE;
  //Define the notification id
  public static final int SERVICE_NOTIFICATION_ID = 1;
  public static final int UNSENT_CHATS_NOTIFICATION_ID = 112;
  /**
   * Extra key under which chat and push intents to MainActivity carry the section name, AGENT or
   * TRAINING.
   */
  public static final String NOTIFICATION_TYPE = "notificationType";
  public static final String TAG = LiveChatNotifier.class.getSimpleName();
  /**
   * Set once in the constructor to the AppState singleton; every enable, sound and panel check
   * below reads it.
   */
  public AppState liveChatApp;

  LiveChatNotifier() {
    liveChatApp = AppState.INSTANCE;
  }

  /**
   * Builds an android.resource URI from the package name and the raw resource id. If building it
   * throws, this returns null, and callers then fall back to the default notification sound.
   */
  private Uri getSoundUri(Context context, int id) {
    try {
      Uri soundUri = Uri.parse(("android.resource://" + context.getPackageName()) + "/" + id);
      return soundUri;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Scans the running services for an entry whose class name equals serviceClass's name and whose
   * package is this app's, so a same-named class from another package does not count. Returns
   * false when no entry matches.
   */
  private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
    ActivityManager manager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service :
            manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())
              && service.service.getPackageName().equals(context.getPackageName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes a room's chat entry, using the room id parsed as an int, which is the id the show
   * methods post with. It resets the room's unread count to zero and drops the room from one
   * unread set, chosen by the current screen: AGENT clears it from the agent set, TRAINING from
   * the training set, and any other screen leaves both sets as they are.
   */
  public void cancelChatNotification(final Context context, ChatRoom2 chatRoom) {
    NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(Integer.parseInt(chatRoom.roomId));
    chatRoom.messageCount = 0;
    if (chatRoom.roomId != null) {
      if (AppState.INSTANCE.getCurrentScreen().equals(MenuSection.AGENT)) {
        ChatRoomManager.INSTANCE.getUnreadChatsOp().remove(chatRoom.roomId);
      }
      if (AppState.INSTANCE.getCurrentScreen().equals(MenuSection.TRAINING)) {
        ChatRoomManager.INSTANCE.getUnreadChatsQa().remove(chatRoom.roomId);
      }
    }
  }

  /**
   * Cancels every notification this app has posted, the status entry with id 1 and the support
   * entry included.
   */
  public void clearNotifications(final Context context) {
    NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();
  }

  /**
   * Posts a "Buzzer" alert titled with the last message sender's nickname. It is shown only when
   * the room is in TRAINING with hybrid notifications and the hybrid chat switch on, or in AGENT
   * with agent notifications on and the agents panel running. Its sound follows only the buzz
   * sound setting, not the sections' own sound settings.
   */
  public void showChatBuzzerNotification(final Context context, ChatRoom2 rc) {

    boolean notificationEnabled = false;

    // Filter them by the user choice
    //  If the user sets the property sound on or off in the preference.

    if (rc.getMenuItems().contains(MenuSection.TRAINING)) {
      if (liveChatApp.isNotificationHybrid() && liveChatApp.isHybridChatSwitchEnabled()) {
        notificationEnabled = true;
      }
    }

    if (rc.getMenuItems().contains(MenuSection.AGENT)) {
      if (liveChatApp.isNotificationOp() && liveChatApp.isAgentsPanelRunning()) {
        notificationEnabled = true;
      }
    }

    if (notificationEnabled) {
      Uri soundNotification;
      NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.logo_small)
                      .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                      .setContentTitle(rc.getLastMessage().sender.nickname)
                      .setContentText("Buzzer")
                      .setLights(Color.RED, 300, 300)
                      .setAutoCancel(true)
                      .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                      .setNumber(rc.messageCount)
                      .setAutoCancel(true);

      // With buzz sound on, the chat_notification raw sound is used. In the off branch,
      // setDefaults(0) keeps the builder from applying the default sound or vibration.
      if (liveChatApp.isBuzzSoundEnabled()) {
        soundNotification = getSoundUri(context, R.raw.chat_notification);
        if (soundNotification != null) {
          mBuilder.setSound(soundNotification);
        } else {
          mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
      } else {
        mBuilder.setDefaults(0);
      }

      Intent notifyIntent = new Intent(context, MainActivity.class);
      notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // A room in both sections is tagged AGENT because that branch is tested first; a room in
      // neither gets no type extra.
      if (rc.getMenuItems().contains(MenuSection.AGENT)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.AGENT.toString());
      } else if (rc.getMenuItems().contains(MenuSection.TRAINING)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.TRAINING.toString());
      }
      notifyIntent.putExtra("chatId", rc.roomId);
      notifyIntent.putExtra("websiteId", rc.roomChat.chatId);
      // A distinct data URI on each call keeps each buzzer notification's PendingIntent separate,
      // so FLAG_UPDATE_CURRENT does not rewrite another room's chatId and websiteId.
      notifyIntent.setData(Uri.parse("foobar://" + SystemClock.elapsedRealtime()));
      PendingIntent notifyPendingIntent =
              PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      mBuilder.setContentIntent(notifyPendingIntent);

      Notification notification = mBuilder.build();
      String service = Context.NOTIFICATION_SERVICE;
      NotificationManager notificationManager =
              (NotificationManager) context.getSystemService(service);

      // Creates or updates the channel before notify, so it exists when the entry is posted on API
      // 26 and later. The buzz sound URI is handed over together with the buzz sound setting.
      NotificationChannels.INSTANCE.createNotificationChannelForBuzz(
              context,
              notificationManager,
              context.getString(R.string.push),
              NotificationManager.IMPORTANCE_DEFAULT,
              liveChatApp.isBuzzSoundEnabled(),
              getSoundUri(context, R.raw.chat_notification));

      // The room id is the notification id. A buzz for room "42" posts under id 42 and so replaces
      // that room's chat entry, and cancelChatNotification for that room removes it.
      notificationManager.notify(Integer.parseInt(rc.roomId), mBuilder.build());

      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      PowerManager.WakeLock wakeLock =
              powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
      // The timeout releases the partial wake lock after 15 seconds with no explicit release call.
      wakeLock.acquire(15000);
    }
  }

  /**
   * Posts a room's latest message, with the sender's nickname as title and the message text as
   * body. Sections are checked in the order LOGGED_IN_RESOURCES, TRAINING, AGENT. The first sets
   * both flags from its own settings; the later two can only turn the notification on, but they
   * overwrite the sound flag. For a room in LOGGED_IN_RESOURCES and AGENT, with LIR notifications
   * and sound on and agent sound off, the entry is shown with no sound.
   */
  public void showChatNotification(final Context context, ChatRoom2 rc) {

    boolean notificationEnabled = false;
    boolean soundEnabled = false;

    // Filter them by the user choice
    //  If the user sets the property sound on or off in the preference.
    if (rc.getMenuItems().contains(MenuSection.LOGGED_IN_RESOURCES)) {
      notificationEnabled = liveChatApp.isNotificationLIR();
      soundEnabled = liveChatApp.isSoundLIR();
    }

    if (rc.getMenuItems().contains(MenuSection.TRAINING)) {
      if (liveChatApp.isNotificationHybrid() && liveChatApp.isHybridChatSwitchEnabled()) {
        notificationEnabled = true;
      }
      soundEnabled = liveChatApp.isSoundHybrid() && liveChatApp.isHybridChatSwitchEnabled();
    }

    if (rc.getMenuItems().contains(MenuSection.AGENT)) {
      // The agent condition here is isBackgroundAgentsPanel, not the isAgentsPanelRunning check
      // that the buzzer path uses.
      if (liveChatApp.isNotificationOp() && liveChatApp.isBackgroundAgentsPanel()) {
        notificationEnabled = true;
      }

      soundEnabled = liveChatApp.isSoundOp() && liveChatApp.isBackgroundAgentsPanel();
    }

    if (notificationEnabled) {
      Uri soundNotification;
      NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.logo_small)
                      .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                      .setContentTitle(rc.getLastMessage().sender.nickname)
                      .setContentText(rc.getLastMessage().text)
                      .setLights(Color.RED, 300, 300)
                      .setAutoCancel(true)
                      .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                      .setNumber(rc.messageCount)
                      .setAutoCancel(true);

      if (soundEnabled) {
        // The chat sound is the raw resource named empty. When its URI cannot be built, the
        // default sound is used instead.
        soundNotification = getSoundUri(context, R.raw.empty);
        if (soundNotification != null) {
          mBuilder.setSound(soundNotification);
        } else {
          mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
      } else {
        mBuilder.setDefaults(0);
      }

      Intent notifyIntent = new Intent(context, MainActivity.class);
      notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      if (rc.getMenuItems().contains(MenuSection.AGENT)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.AGENT.toString());
      } else if (rc.getMenuItems().contains(MenuSection.TRAINING)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.TRAINING.toString());
      }
      notifyIntent.putExtra("chatId", rc.roomId);
      notifyIntent.putExtra("websiteId", rc.roomChat.chatId);
      // Per-call data URI, as in the buzzer path, so this PendingIntent is not merged with one
      // made for another room.
      notifyIntent.setData(Uri.parse("foobar://" + SystemClock.elapsedRealtime()));
      PendingIntent notifyPendingIntent =
              PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      mBuilder.setContentIntent(notifyPendingIntent);

      Notification notification = mBuilder.build();
      String service = Context.NOTIFICATION_SERVICE;
      NotificationManager notificationManager =
              (NotificationManager) context.getSystemService(service);
      // The channel's display name is chosen by NotificationChannels from the string passed here,
      // and it is created with low importance before the entry is posted.
      NotificationChannels.INSTANCE.createNotificationChannel(
              context, notificationManager, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);

      notificationManager.notify(Integer.parseInt(rc.roomId), mBuilder.build());

      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      PowerManager.WakeLock wakeLock =
              powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
      wakeLock.acquire(15000);
    }
  }

  /**
   * Posts the status entry under id 1, with the user's name as title and the status in lower case
   * as text; ONLINE shows "online" in the default locale. ONLINE and OFFLINE also set AppState's
   * online flag, while CONNECTING leaves it unchanged. Returns the posted Notification, or null
   * when context is null or any step inside the try throws.
   */
  public Notification showServiceNotification(final Context context, ServiceStatus serviceStatus) {
    Notification notification = null;

    if (context == null) {
      return null;
    }
    switch (serviceStatus) {
      case ONLINE:
        liveChatApp.setApplicationOnline(true);
        break;
      case OFFLINE:
        liveChatApp.setApplicationOnline(false);
        break;
    }

    String service = Context.NOTIFICATION_SERVICE;
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(service);

    // With no user, every notification is cleared. getUser().userName below then throws, so the method
    // returns null and posts no status.
    if (liveChatApp.getUser() == null) {
      notificationManager.cancelAll();
    }

    try {

      // Passes the USER_STATUS_NOTIFICATION key, so NotificationChannels names the channel from
      // the status string resource.
      NotificationChannels.INSTANCE.createNotificationChannel(
              context, notificationManager, NotificationChannels.USER_STATUS_NOTIFICATION, NotificationManager.IMPORTANCE_LOW);

      NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.logo_small_online)
                      .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                      .setContentTitle(liveChatApp.getUser().userName)
                      .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                      .setContentText(serviceStatus.toString().toLowerCase(Locale.getDefault()));

      Intent notifyIntent;
      isMyServiceRunning(MainService.class, context);
      // A tap opens MainActivity while MainService is running in this package, and LoginActivity
      // otherwise.
      if (isMyServiceRunning(MainService.class, context)) {
        notifyIntent = new Intent(context, MainActivity.class);
      } else {
        notifyIntent = new Intent(context, LoginActivity.class);
      }

      notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      PendingIntent notifyPendingIntent =
              PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      mBuilder.setContentIntent(notifyPendingIntent);

      mBuilder.build();
      Notification notificationCompat = mBuilder.build();

      notificationManager.notify(SERVICE_NOTIFICATION_ID, notificationCompat);

      notification = notificationCompat;
    } catch (Exception e) {
      e.getMessage();
      notification = null;
    }
    return notification;
  }

  /**
   * Shows a push message. type must not be null, since equals is called on it. It picks the sound
   * setting of its own section, and a type outside the three sections leaves sound off. The entry
   * is posted only when chatId and chatArea are both non-empty; otherwise the builder is dropped
   * and nothing is shown. chatArea travels as the websiteId extra.
   */
  public void showFirbaseNotification(
          final Context context,
          String title,
          String message,
          MenuSection type,
          String chatId,
          String chatArea) {
    boolean soundEnabled = false;
    // Filter them by the user choice
    //  If the user sets the property sound on or off in the preference.
    if (type.equals(MenuSection.LOGGED_IN_RESOURCES)) {
      if (liveChatApp.isNotificationLIR()) {}
      if (liveChatApp.isSoundLIR()) soundEnabled = true;
    }

    if (type.equals(MenuSection.TRAINING)) {
      if (liveChatApp.isNotificationHybrid()) {}
      if (liveChatApp.isSoundHybrid()) {
        soundEnabled = true;
      }
    }

    if (type.equals(MenuSection.AGENT)) {
      if (liveChatApp.isNotificationOp()) {}

      if (liveChatApp.isSoundOp()) {
        soundEnabled = true;
      }
    }

    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 300, 300)
                    .setAutoCancel(true)
                    .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                    .setNumber(1);

    if (soundEnabled) {
      Uri soundNotification;
      soundNotification = getSoundUri(context, R.raw.empty);
      if (soundNotification != null) {
        mBuilder.setSound(soundNotification);
      } else {
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
      }
    } else {
      mBuilder.setDefaults(0);
    }

    if (chatId != null && chatId.length() > 0 && chatArea != null && chatArea.length() > 0) {

      Intent notifyIntent = new Intent(context, MainActivity.class);
      notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      if (type.equals(MenuSection.AGENT)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.AGENT.toString());
      } else if (type.equals(MenuSection.TRAINING)) {
        notifyIntent.putExtra(NOTIFICATION_TYPE, MenuSection.TRAINING.toString());
      }

      notifyIntent.putExtra("chatId", chatId);
      notifyIntent.putExtra("websiteId", chatArea);

      // The chat id as request code gives each chat's push its own PendingIntent, which
      // FLAG_ONE_SHOT lets be sent only once.
      PendingIntent notifyPendingIntent =
              PendingIntent.getActivity(
                      context, Integer.parseInt(chatId), notifyIntent, PendingIntent.FLAG_ONE_SHOT);
      mBuilder.setContentIntent(notifyPendingIntent);
      Notification notification = mBuilder.build();
      String service = Context.NOTIFICATION_SERVICE;
      NotificationManager notificationManager =
              (NotificationManager) context.getSystemService(service);

      NotificationChannels.INSTANCE.createNotificationChannel(
              context,
              notificationManager,
              context.getString(R.string.push),
              NotificationManager.IMPORTANCE_LOW);

      // chatId must parse as an int, or parseInt throws NumberFormatException. As the notification
      // id, it makes a later push for the same chat replace the earlier entry.
      notificationManager.notify(Integer.parseInt(chatId), mBuilder.build());
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      PowerManager.WakeLock wakeLock =
              powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
      wakeLock.acquire(15000);
    }
  }

  /**
   * Posts an upload message under the caller's notificationId; posting again with the same id
   * replaces the earlier text in place. Sound follows the agent sound setting, and no content
   * intent is attached.
   */
  public void showFileUploadingNotification(
          final Context context,
          String title,
          String message,
          int notificationId) {
    boolean soundEnabled = false;

    // Filter them by the user choice
    //  If the user sets the property sound on or off in the preference.

    if (liveChatApp.isNotificationOp()) {}

    if (liveChatApp.isSoundOp()) {
      soundEnabled = true;
    }

    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 300, 300)
                    .setAutoCancel(true)
                    .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                    .setAutoCancel(true);

    if (soundEnabled) {
      Uri soundNotification;

      soundNotification = getSoundUri(context, R.raw.empty);
      if (soundNotification != null) {
        mBuilder.setSound(soundNotification);
      } else {
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
      }
    } else {
      mBuilder.setDefaults(0);
    }

    mBuilder.setAutoCancel(true);
    Notification notification = mBuilder.build();
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    String service = Context.NOTIFICATION_SERVICE;
    NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(service);

    NotificationChannels.INSTANCE.createNotificationChannel(
            context,
            notificationManager,
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW);

    notificationManager.notify(notificationId, mBuilder.build());
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
    wakeLock.acquire(15000);
  }
  /**
   * Posts a message under the caller's id that opens ChatsTranscriptActivity when tapped, with
   * sound following the agent sound setting. The intent has no extras and request code 0, so
   * FLAG_UPDATE_CURRENT hands back the same PendingIntent on every call.
   */
  public void showNotification(final Context context, String title, String message, int id) {
    boolean soundEnabled = false;

    // Filter them by the user choice
    //  If the user sets the property sound on or off in the preference.

    if (liveChatApp.isNotificationOp()) {}

    if (liveChatApp.isSoundOp()) {
      soundEnabled = true;
    }

    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 300, 300)
                    .setAutoCancel(true)
                    .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                    .setAutoCancel(true);

    if (soundEnabled) {
      Uri soundNotification;

      soundNotification = getSoundUri(context, R.raw.empty);
      if (soundNotification != null) {
        mBuilder.setSound(soundNotification);
      } else {
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
      }
    } else {
      mBuilder.setDefaults(0);
    }

    Intent resultIntent = new Intent(context, ChatsTranscriptActivity.class);

    PendingIntent resultPendingIntent =
            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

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

    notificationManager.notify(id, mBuilder.build());
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
    wakeLock.acquire(15000);
  }

  /**
   * Posts under SupportNotifier's id 786, so it replaces SupportNotifier's entry and is removed by
   * SupportNotifier.cancelNotification. Tapping opens LiveChatSupportActivity, as that entry does.
   */
  public void showVpChatNotification(final Context context, String title, String message) {

    // Always silent: setDefaults(0) and no sound URI, with no check of the user's sound settings.
    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 300, 300)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setChannelId(NotificationChannels.INSTANCE.getChannelId(context))
                    .setDefaults(0);

    Intent resultIntent = new Intent(context, LiveChatSupportActivity.class);

    PendingIntent resultPendingIntent =
            PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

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

    notificationManager.notify(SupportNotifier.SERVICE_NOTIFICATION_ID, mBuilder.build());
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationWakelock");
    wakeLock.acquire(15000);
  }
  /**
   * Connection states shown as the status entry's text; in showServiceNotification, ONLINE and
   * OFFLINE also set AppState's online flag.
   */
  public enum ServiceStatus {

    ONLINE,
    CONNECTING,
    OFFLINE;

    ServiceStatus() {}
  }
}
