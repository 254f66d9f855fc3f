package app.chat.head.list;

import android.view.View;

import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

/**
 * This is a runnable to hide the label hint
 * ChatHeadHideRunnable will remove shown hint from screen
 * after time specification in {@link ChatHeadShowRunnable}
 */
public class ChatHeadHideRunnable implements Runnable {
  private final ChatHead.ChatHeadService service;

  public ChatHeadHideRunnable(ChatHead.ChatHeadService service) {
    this.service = service;
  }

  @Override
  public void run() {
    // GONE rather than INVISIBLE, so the label stops taking layout space.
    service.hintLabel.setVisibility(View.GONE);
  }
}
