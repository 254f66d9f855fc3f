/*
 * Callback pair that receives the ChatHead instance when it is shown and hidden.
 */
package chathead.tasks;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

public interface ChatHeadListener {
    void onShow(ChatHead instance);

    void onHide(ChatHead instance);
}
