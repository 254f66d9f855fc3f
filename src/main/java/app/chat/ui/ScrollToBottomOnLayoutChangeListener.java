/*
 * Layout listener for the message list that scrolls smoothly to the last message, after a short
 * delay, whenever the view's bottom edge moves up.
 */
package app.chat.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollToBottomOnLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChatFragment2 fragment;

    public ScrollToBottomOnLayoutChangeListener(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // the layout got shorter -> scroll to the last message
        if (bottom < oldBottom) {
            // The list is checked again inside the runnable because it can change during the 100
            // ms. For example, bottom 1200 after 1800 with 5 items scrolls to position 4; with 0
            // items nothing happens.
            fragment.messageRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.messageRecycler != null && fragment.messageRecycler.getAdapter().getItemCount() > 0) {
                        fragment.messageRecycler.smoothScrollToPosition(
                                fragment.messageRecycler.getAdapter().getItemCount() - 1);
                    }
                }
            }, 100);
        }
    }
}
