package app.chat.notify;

/**
 * A chat room's callbacks to its views: pulse stop, unread count, new message, update and pulse start.
 */
public interface ChatViewListener {

    void onStop();

    void onUnreadCountChanged(int percentage);

    void onNewMessage();

    void onUpdate();
    
    void onPulseStart();
}
