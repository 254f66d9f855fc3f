/*
 * Wraps an adapter refresh in a Runnable so that any code running Runnables can trigger it later.
 */
package app.chat.ui;

import app.chat.listeners.ChatListAdapter;

// Notifies the adapter that its data has changed
public class NotifyRunnable implements Runnable {
    public final ChatListAdapter adapter;
    public NotifyRunnable(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Exceptions from the refresh are printed and swallowed, so they never reach the caller of
        // run.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
