package app.chat.head.list;

import android.os.Handler;
import android.view.View;

import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

/**
 * This a runnable to show the label hint
 * ChatHeadShowRunnable shows the label hint and hides it again after 3 seconds
 */
public class ChatHeadShowRunnable implements Runnable {
  private final ChatHead.ChatHeadService service;

  public ChatHeadShowRunnable(ChatHead.ChatHeadService service) {
    this.service = service;
  }

  @Override
  public void run() {
    // Static counter, so it counts hint shows across every service instance.
    ChatHead.ChatHeadService.stackCount++;
    service.hintLabel.setVisibility(View.VISIBLE);

    if (service.hintLabel.getVisibility() == View.VISIBLE) {
      // The hide is scheduled on the calling thread's looper, 3000 ms later.
      new Handler().postDelayed(new ChatHeadHideRunnable(service), 3000);
    }
  }
}
