package app.chat.head.list;

import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

/**
 * Scrolls the chat-head recyclerview to a particular position.
 */
public class ChatHeadScrollRunnable implements Runnable {
  private final ChatHead.ChatHeadService service;
  private final int position;

  public ChatHeadScrollRunnable(ChatHead.ChatHeadService service, int position) {
    this.service = service;
    this.position = position;
  }

  @Override
  public void run() {
    // Scroll failures are swallowed, so a stale position or a torn-down list never crashes the
    // posting thread.
    try {
      service.recyclerView.scrollToPosition(position);
    } catch (Exception ignored) {
    }
  }
}
