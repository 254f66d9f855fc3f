/*
 * ChatHeadListener whose onShow and onHide both have empty bodies and ignore every call.
 */
package chathead.tasks;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

public class NoOpChatHeadListener implements ChatHeadListener {
    @Override
    public void onShow(ChatHead instance) {
    }

    @Override
    public void onHide(ChatHead instance) {
    }
}
