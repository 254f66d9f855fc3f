package chat.data;

import android.app.Activity;

import app.videochat.webrtc.VideoChatHandler;

/**
 * The visitor panel's hub calls, made through PollingService.instance, which is also the session
 * for the visitor's calls (user type 1 in VideoChatHandler).
 */
public class MessageRepository {

    /**
     * Connects the hub (a no-op while connecting or connected) and registers it for user type 1.
     */
    public static void initialize(Activity activity) {
        PollingService.instance.connect(activity);
        PollingService.instance.eventHandler = VideoChatHandler.getInstance();
        VideoChatHandler.getInstance().sessions.put(1, PollingService.instance);
    }

    public static void reconnect(Activity activity) {
        initialize(activity);
    }

    /**
     * Sends the visitor's input text to the agent (hub InvokeMessage); "" clears it once sent.
     */
    public static void saveDraft(String chatId, String text) {
        PollingService.instance.invokeMessage(chatId, text);
    }

    public static void notifyTyping(String chatId, String text) {
        PollingService.instance.invokeMessage(chatId, text);
    }

    public static void updateMessageStatus(String chatId, String messageId, int status) {
        PollingService.instance.updateMessageStatus(chatId, messageId, status);
    }
}
