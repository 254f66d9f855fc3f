package app.chat.head.list;

import android.animation.Animator;
import android.support.v4.content.ContextCompat;

import app.chat.model.ChatRoom2;

/**
 * This listener clears the row after the pulse-alert animation ends and re-attaches the
 * row listener to its chat room
 */
public class ChatHeadRowAnimEndListener implements Animator.AnimatorListener {
  private final ChatHeadAdapter adapter;
  private final ChatHeadAdapter.ChatHeadViewHolder holder;
  private final ChatRoom2 message;

  public ChatHeadRowAnimEndListener(ChatHeadAdapter adapter, ChatHeadAdapter.ChatHeadViewHolder holder, ChatRoom2 message) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The pulse repeats forever, so this runs only when it is ended or cancelled, as stopPulse
    // does.
    if (holder.rowBackground != null) {
      holder.rowBackground.clearAnimation();
      holder.rowBackground.setBackgroundColor(ContextCompat.getColor(adapter.context, android.R.color.transparent));

      // re-attach the listener to this chat room
      if (message != null) {
        // Registers under TAG again, so this row receives the room's badge, loader and pulse
        // callbacks after the pulse.
        message.addListener(ChatHeadAdapter.TAG, new ChatHeadLoaderCallback(adapter, holder, message));
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
