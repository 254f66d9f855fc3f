package app.chat.head.list;

import android.animation.Animator;

import app.chat.model.ChatRoom2;
import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

import java.util.List;

/**
 * Clears the bubble's pulse animation once it ends and re-attaches the listeners of all chat rooms.
 */
public class ChatHeadAnimEndListener implements Animator.AnimatorListener {
  private final ChatHead.ChatHeadService service;

  public ChatHeadAnimEndListener(ChatHead.ChatHeadService service) {
    this.service = service;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The container may be gone by the time the animation ends, so cleanup and listener
    // re-attaching only happen while it exists.
    if (service.bubbleContainer != null) {
      service.bubbleContainer.clearAnimation();
      service.bubbleContainer.setBackgroundResource(android.R.color.transparent);

      // re-attach listeners to all chat rooms here
      List<ChatRoom2> chatRooms = service.getRoomList();
      // Re-attaching is skipped when there are no rooms.
      if (chatRooms.size() > 0) service.attachRoomListeners(chatRooms);
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
