/*
 * Implements ChatHeadListener with empty onShow and onHide bodies, so both callbacks do nothing.
 */
package chathead.callbacks;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

import chathead.tasks.ChatHeadListener;

public class ChatHeadAdapter implements ChatHeadListener {
    @Override
    public void onShow(ChatHead instance) {
    }
    @Override
    public void onHide(ChatHead instance) {
    }
}
