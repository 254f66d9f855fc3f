/*
 * Drives PushMessagingService through Robolectric service controllers, handing it a token or a
 * message as extras on its start intent. It then checks three effects: the saved registration id,
 * the local broadcasts caught by one receiver, and the notifications read back from the shadowed
 * NotificationManager. Each buildService call creates a fresh service instance, so only shared
 * preferences and the notification manager carry state across the three starts.
 */
package com.galribex.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galribex.livechat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.MenuSection;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    /**
     * The push service hands the app a token, then a message about chat 5101 of website 101: the
     * token is kept for the hub registration, both are announced to the main screen, and the
     * message's notification opens that chat in the main screen; a second message's, about chat
     * 5102, opens chat 5102.
     */
    @Test
    public void aTokenIsKeptAndAMessageShowsANotificationThatOpensItsChat() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> announced = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                announced.add(intent);
            }
        };
        // Registering one receiver under both actions puts every announcement into a single list
        // in arrival order, which the index checks below rely on: the token's broadcast must come
        // before the message's.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("pushNotification"));

        Robolectric.buildService(PushMessagingService.class, new Intent().putExtra("token", "token-7"))
                .create().startCommand(0, 1);
        // The token is stored in the ah_firebase preferences under regId before any message is
        // sent.
        assertEquals("token-7", context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));

        Intent push = new Intent().putExtra("title", "New chat").putExtra("message", "A visitor waits")
                .putExtra("chatId", "5101").putExtra("websiteId", "101");
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 2);

        assertEquals("registrationComplete", announced.get(0).getAction());
        assertEquals("pushNotification", announced.get(1).getAction());
        assertEquals("A visitor waits", announced.get(1).getStringExtra("message"));
        // Notifications are looked up by id, and the message's chat id 5101 serves as that id.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(5101);
        assertNotNull(notification);
        assertEquals("A visitor waits", shadowOf(notification).getContentText().toString());
        // getSavedIntent exposes the intent inside the pending intent, so its target and extras
        // are checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(MenuSection.AGENT.toString(), tap.getStringExtra("notificationType"));
        assertEquals("5101", tap.getStringExtra("chatId"));
        assertEquals("101", tap.getStringExtra("websiteId"));

        // The same intent is reused, so title and websiteId stay while message and chatId change;
        // a separate notification must therefore appear under 5102.
        push.putExtra("message", "Another visitor waits").putExtra("chatId", "5102");
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 3);
        notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5102);
        assertEquals("Another visitor waits", shadowOf(notification).getContentText().toString());
        assertEquals("5102", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("chatId"));
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
