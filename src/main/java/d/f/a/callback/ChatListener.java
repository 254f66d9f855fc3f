/*
 * Callback interface that receives each chat event through one method.
 */
package d.f.a.callback;

import app.visitor.chat.ChatEvent;

public interface ChatListener {
    void onEvent(ChatEvent event);
}
