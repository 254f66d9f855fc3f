package app.chat.head.list;

import app.chat.model.ChatRoom2;
import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

/**
 * Runs after a double-tapped row was removed; position and itemCount are the values from before
 * that removal.
 */
public class ChatHeadRemoveRunnable implements Runnable {
  private final ChatHead.ChatHeadService.RoomSelectionListener parent;
  private final ChatRoom2 item;
  private final int position;
  private final int itemCount;

  public ChatHeadRemoveRunnable(
      ChatHead.ChatHeadService.RoomSelectionListener parent,
      ChatRoom2 item,
      int position,
      int itemCount) {
    this.parent = parent;
    this.item = item;
    this.position = position;
    this.itemCount = itemCount;
  }

  /**
   * Only removing the selected room switches the open chat; removing any other room leaves it as
   * is.
   */
  @Override
  public void run() {
    // if the closed conversation was the open one, open a neighbouring one
    if (item.roomId.equals(parent.service.adapter.selectedId)) {
      if (position > 0) {
        // Open the previous room in the list
        ChatRoom2 room = parent.rooms.get(position - 1);
        parent.service.adapter.selectedId = room.roomId + "";
        ChatHead.ChatHeadService.openRoom(parent.service, room, position - 1, true);
        parent.service.adapter.notifyItemChanged(position - 1);
      } else if (position == 0 && itemCount > 1) {
        // Figure out next item to the first one (if available)
        ChatRoom2 room = parent.rooms.get(position);
        // itemCount is the count before removal, so itemCount > 1 means another room remained to
        // open.
        parent.service.adapter.selectedId = room.roomId + "";
        ChatHead.ChatHeadService.openRoom(parent.service, room, position, true);
        parent.service.adapter.notifyItemChanged(position);
      } else {
        // just close the chat-screen
        parent.service.close();
      }
    }
  }
}
