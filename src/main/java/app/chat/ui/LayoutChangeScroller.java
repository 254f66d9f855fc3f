/*
 * Registered as a layout listener, it waits for the view's bottom edge to move up and then, after
 * a 100 ms delay posted on the fragment's message list, smooth-scrolls that list to its last item.
 */
package app.chat.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// Used to scroll to the last position when the layout changes if required
public class LayoutChangeScroller implements View.OnLayoutChangeListener {
    public final ChatDetailFragment chatFragment;

    public LayoutChangeScroller(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onLayoutChange( View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a shrinking layout triggers the scroll, such as a bottom edge that moves from 1800
        // to 1100 pixels; growing or unchanged layouts do nothing.
        if (bottom < oldBottom) {
            chatFragment.messageList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView view = chatFragment.messageList;
                    // The list is read again because it may be gone once the delay runs; an empty
                    // adapter is skipped, since count - 1 would be position -1.
                    if (view != null && view.getAdapter().getItemCount() > 0) {
                        chatFragment.messageList.smoothScrollToPosition(view.getAdapter().getItemCount() - 1);
                    }
                }
            }, 100L);
        }
    }
}
