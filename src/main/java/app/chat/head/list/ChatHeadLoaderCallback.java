package app.chat.head.list;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;

import app.chat.model.ChatRoom2;
import app.chat.notify.ChatViewListener;

/**
 * Listener on a chat room that updates its chat-head row: the unread badge,
 * the busy loader and the pulse animation
 */
public class ChatHeadLoaderCallback implements ChatViewListener {
  private final ChatHeadAdapter.ChatHeadViewHolder holder;
  private final ChatRoom2 message;
  private final ChatHeadAdapter adapter;

  public ChatHeadLoaderCallback(ChatHeadAdapter adapter, ChatHeadAdapter.ChatHeadViewHolder holder, ChatRoom2 message) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onNewMessage() {
    // Refreshes the busy loader on the main thread
    new android.os.Handler(android.os.Looper.getMainLooper())
        .post(() -> ChatHeadAdapter.refreshLoader(adapter, holder, message));
  }

  @Override
  public void onPulseStart() {
    // Locking on the holder keeps two concurrent pulse starts from each creating an animator.
    synchronized (holder) {
      // An existing animator means a pulse is already running, so repeated starts are ignored.
      if (holder.rowBackground != null && holder.pulseAnimator == null) {
        // Pulse from red to transparent and back
        int colorFrom = ContextCompat.getColor(adapter.context, android.R.color.holo_red_light);
        int colorTo = ContextCompat.getColor(adapter.context, android.R.color.transparent);

        holder.pulseAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        holder.pulseAnimator.setDuration(4000); // 4 secs
        // With REVERSE and INFINITE, red fades to transparent over 4000 ms and back again, until
        // the pulse is stopped.
        holder.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        holder.pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        holder.pulseAnimator.addUpdateListener(new ChatHeadRowAnimUpdateListener(adapter, holder));
        holder.pulseAnimator.start();

        // Below cleans up the row once the animation ends
        if (holder.pulseAnimator != null) {
          // Added after start(); it fires only when the animator is ended or cancelled.
          holder.pulseAnimator.addListener(new ChatHeadRowAnimEndListener(adapter, holder, message));
        }
      }
    }
  }

  @Override
  public void onUnreadCountChanged(final int count) {
    // Posts the badge update to the main thread
    new android.os.Handler(android.os.Looper.getMainLooper())
        .post(
            () -> {
              if (!adapter.selectedId.equals(message.roomId)) {
                // The badge is not shown for the room that is open on the screen
                adapter.updateBadge(count, holder, message);
              }
            });
  }

  @Override
  public void onUpdate() {
    String tag = ChatHeadAdapter.TAG;
    holder.getAdapterPosition();
  }

  @Override
  public void onStop() {
    // Stops the pulse on the main thread
    new android.os.Handler(android.os.Looper.getMainLooper())
          .post(
              () -> ChatHeadAdapter.resetPulse(adapter, holder, message));
  }
}
