package app.callbacks2;

import com.google.gson.JsonObject;

/**
 * Listener for sent, delivered and status events, each carrying a JsonObject payload.
 */
public interface ChatEventListener {
    void onSent(JsonObject data);

    void onDelivered(JsonObject data);

    void onStatus(JsonObject message, String messageId, boolean status);
}
