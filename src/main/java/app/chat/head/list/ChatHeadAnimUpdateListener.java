package app.chat.head.list;

import android.animation.ValueAnimator;

import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

/**
 * This listener applies each animated color to the bubble background
 */
public class ChatHeadAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final ChatHead.ChatHeadService service;

  public ChatHeadAnimUpdateListener(ChatHead.ChatHeadService service) {
    this.service = service;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (service.bubbleContainer != null) {
      // The cast assumes an animator producing Integer values, such as ArgbEvaluator colors; other
      // value types throw ClassCastException.
      int animatedValue = (Integer) animation.getAnimatedValue();

      service.bubbleContainer.setBackgroundColor(animatedValue);
    }
  }
}
