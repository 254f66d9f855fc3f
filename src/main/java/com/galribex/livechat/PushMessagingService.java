package com.galribex.livechat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.chat.model.MenuSection;
import app.notification.LiveChatNotifier;

/**
 * Receives the push service's token and messages. The token is kept as regId in the ah_firebase
 * preferences, which the hub registration sends, and announced as registrationComplete; a message
 * is announced as pushNotification and shown as a notification that opens its chat.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        Intent intent = new Intent("registrationComplete");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The data holds title, message, chatId and websiteId, and type (AGENT when there is none).
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent("pushNotification");
        intent.putExtra("message", data.get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        MenuSection type = data.containsKey("type") ? MenuSection.valueOf(data.get("type")) : MenuSection.AGENT;
        LiveChatNotifier.INSTANCE.showFirbaseNotification(this, data.get("title"), data.get("message"), type,
                data.get("chatId"), data.get("websiteId"));
    }
}
