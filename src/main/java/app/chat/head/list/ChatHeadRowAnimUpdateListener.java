package app.chat.head.list;

import android.animation.ValueAnimator;

/**
 * This is a listener to change the row background color on each animation step
 */
public class ChatHeadRowAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final ChatHeadAdapter.ChatHeadViewHolder holder;

  public ChatHeadRowAnimUpdateListener(ChatHeadAdapter adapter, ChatHeadAdapter.ChatHeadViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (holder.rowBackground != null) {
      // Values come from the ArgbEvaluator animator built in ChatHeadLoaderCallback, so each one
      // is a packed ARGB color.
      int animatedValue = (Integer) animation.getAnimatedValue();

      holder.rowBackground.setBackgroundColor(animatedValue);
    }
  }
}
