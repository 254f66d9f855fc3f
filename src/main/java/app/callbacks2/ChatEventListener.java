package app.callbacks2;

import d.d.c.r;

/**
 * Listener for sent, delivered and status events, each carrying an r payload.
 */
public interface ChatEventListener {
    void onSent(r data);

    void onDelivered(r data);

    void onStatus(r message, String messageId, boolean status);
}
