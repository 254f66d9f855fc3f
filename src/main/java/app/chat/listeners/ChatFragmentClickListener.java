/*
 * On a click, cancels the fragment's pending finish callback if a handler exists, then asks the
 * fragment to scroll the chat list to the bottom after 800 ms.
 */
package app.chat.listeners;

import android.os.Handler;
import android.view.View;

import com.galribex.visitorpanel.ChatFragment;

public class ChatFragmentClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public ChatFragmentClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = this.fragment;
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.removeCallbacks(fragment.finishRunnable);
        }
        ChatFragment.scrollToBottomDelayed(fragment, 800L);
    }
}
