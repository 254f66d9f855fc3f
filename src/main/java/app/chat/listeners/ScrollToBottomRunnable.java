/*
 * Scrolls the chat list to its last row; for example, with five messages it selects position 4.
 */
package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;

public class ScrollToBottomRunnable implements Runnable {
    public final ChatFragment fragment;

    public ScrollToBottomRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChatFragment fragment = this.fragment;
        fragment.chatList.setSelection(fragment.chatAdapter.getCount() - 1);
    }
}
