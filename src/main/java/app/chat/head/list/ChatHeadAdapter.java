package app.chat.head.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.model.ChatRoom2;
import com.wang.avi.AVLoadingIndicatorView;
import com.galribex.livechat.R;
import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

import java.util.List;

/**
 * This is the adapter for the chat-head rows, one row per chat room
 */
public class ChatHeadAdapter extends RecyclerView.Adapter {
  // key under which the row listeners are registered on a chat room
  public static final String TAG = "j";

  public List<ChatRoom2> items;
  public Context context;
  public ChatHeadActions actions;
  /**
   * Never null, because the constructor keeps the empty default when id is null, so equals can be
   * called without a check.
   */
  public String selectedId = "";
  public int selectedPosition;

  /**
   * position is not stored; selectedPosition is only set while binding.
   */
  public ChatHeadAdapter(Context context, List<ChatRoom2> items, String id, int position) {
    this.items = items;
    this.context = context;
    if (id != null) this.selectedId = id;
  }

  /**
   * Visibility is decided by messageCount, while the text always comes from message.messageCount.
   */
  public final void updateBadge(int messageCount, ChatHeadViewHolder holder1, ChatRoom2 message) {
    if (messageCount > 0) {
      holder1.badge.setText(String.valueOf(message.messageCount));
      holder1.badge.setVisibility(View.VISIBLE);
    } else {
      holder1.badge.setVisibility(View.GONE);
    }
  }

  /**
   * While busy, the loader is shown once and hidden after 5000 ms even if busy stays true; an
   * already shown loader is not re-armed.
   */
  public final void updateLoader(final ChatHeadViewHolder holder1, final ChatRoom2 message) {
    if (message.busy) {
      if (!holder1.loader.isShown()){
        holder1.loader.setVisibility(View.VISIBLE);
        holder1.loader.show();

        Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
          public void run() {
          // The row may be recycled or detached by then, so failures here are ignored.
          try {
            holder1.loader.setVisibility(View.GONE);
            holder1.loader.hide();
          } catch (Exception ignored) {
          }
          }
        }, 5000);
      }
    } else {
      holder1.loader.setVisibility(View.GONE);
      holder1.loader.hide();
    }
  }

  /**
   * The room listener is removed first, so that room's callbacks stop reaching this row.
   */
  public final void stopPulse(ChatHeadViewHolder holder, final ChatRoom2 message) {
    if (message != null) message.removeListener(TAG);

    if (holder.pulseAnimator != null) {
      // pause() exists only from API 19 (KitKat).
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        holder.pulseAnimator.pause();
      }
      // end() runs ChatHeadRowAnimEndListener, which clears the row color and registers a room
      // listener under TAG again.
      holder.pulseAnimator.end();
      holder.pulseAnimator.cancel();
      // Nulling lets onPulseStart build a fresh animator next time.
      holder.pulseAnimator = null;
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder1) {
    ChatHeadViewHolder holder = (ChatHeadViewHolder) holder1;
    // Adapter position is -1 when the holder has no valid position, so the bounds check skips
    // those holders.
    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
      ChatRoom2 message = this.items.get(holder.getAdapterPosition());
      message.addListener(TAG, new ChatHeadLoaderCallback(this, holder, message));
      message.setIdleTimer(true);
    }
    super.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder1) {
    ChatHeadViewHolder holder = (ChatHeadViewHolder) holder1;
    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
      // Detached rows stop their pulse and drop their room listener.
      stopPulse(holder, items.get(holder.getAdapterPosition()));
    }
    super.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
    final ChatHeadViewHolder holder = (ChatHeadViewHolder) holder1;
    final ChatRoom2 message = this.items.get(position);
    // Uses the holder's adapter position rather than the bound position argument.
    if (message.roomId.equals(selectedId)) {
      selectedPosition = holder.getAdapterPosition();
    }

    // Real names are cut to 8 characters, generic visitor names use the visitor label
    String name;
    try {
      name = message.visitor.name;
      // Case-insensitive, so a name such as "VISITOR 12" also takes the label path.
      if (!name.toLowerCase().contains("visitor")) {
        // For example, the 11-letter "Christopher" is shown as "Christop".
        if (name.length() > 8) {
          name = name.substring(0, 8);
        }
      } else {
        name = message.visitor.getVisitorLabel();
      }
    } catch (Exception e) {
      // Any failure, such as a null visitor or name, falls back to the fixed label.
      name = "Visitor";
    }
    holder.nameView.setText(name);
    // Only the selected room's row shows the avatar.
    if (this.selectedId.equals(message.roomId)) {
      holder.avatar.setVisibility(View.VISIBLE);
    } else {
      holder.avatar.setVisibility(View.GONE);
    }

    updateBadge(message.messageCount, holder, message);
    updateLoader(holder, message);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_chat_head_large, parent, false);
    return new ChatHeadViewHolder(view);
  }

  /**
   * Static entry points so the room callbacks can run these from main-thread posts.
   */
  public static void refreshLoader(ChatHeadAdapter adapter, ChatHeadViewHolder holder, ChatRoom2 message) {
    adapter.updateLoader(holder, message);
  }

  public static void resetPulse(ChatHeadAdapter adapter, ChatHeadViewHolder holder, ChatRoom2 message) {
    adapter.stopPulse(holder, message);
  }

  public class ChatHeadViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView avatar;
    public TextView badge;
    public RelativeLayout rowBackground;
    public AVLoadingIndicatorView loader;
    public ValueAnimator pulseAnimator;
    public GestureDetectorCompat gestureDetector;

    public ChatHeadViewHolder(View view) {
      super(view);
      this.rowBackground = view.findViewById(R.id.body);
      this.badge = view.findViewById(R.id.badge);
      this.nameView = view.findViewById(R.id.areaTitle);
      this.loader = view.findViewById(R.id.loader);
      nameView.setVisibility(View.VISIBLE);
      badge.setVisibility(View.GONE);

      avatar = view.findViewById(R.id.avatarHead);
      // Below 2 decides the size of the bubble view
      int bgSize = (int) context.getResources().getDimension(R.dimen.ch3_bubble_size);
      int iconSize = (int) context.getResources().getDimension(R.dimen.ch3_heart_size);
      avatar = view.findViewById(R.id.avatarHead);
      // Width is the bubble size and height the icon size.
      rowBackground.setLayoutParams(new FrameLayout.LayoutParams(bgSize, iconSize));

      view.setOnClickListener(null); // clicks are handled by the gesture detector below
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // The detector is assigned just below; touches only arrive after construction, so it is
          // set by then.
          gestureDetector.onTouchEvent(motionEvent);
          // Returning false leaves the event unconsumed for the view's own handling.
          return false;
        }
      });
      // onSingleTapConfirmed waits until a double tap is ruled out, so one gesture never both
      // selects and removes a room.
      gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                  // actions is cast to RoomSelectionListener below; a position of -1 means the row
                  // is no longer in the adapter.
                  if (actions != null && getAdapterPosition() >= 0) {
                    // Tapping the room that is already selected does nothing.
                    if (!items.get(getAdapterPosition()).roomId.equals(selectedId)) {
                      // Selecting a room clears its unread count.
                      items.get(getAdapterPosition()).messageCount = 0;
                      selectedId = items.get(getAdapterPosition()).roomId;
                      ChatRoom2 room = items.get(getAdapterPosition());
                      int position = getAdapterPosition();
                      ChatHead.ChatHeadService.RoomSelectionListener listener =
                          (ChatHead.ChatHeadService.RoomSelectionListener) actions;
                      // MAXIMIZED opens the room in place and MINIMIZED expands the chat on it; in
                      // any other state only the selection changes.
                      if (ChatHead.instance.state == ChatHead.State.MAXIMIZED) {
                        ChatHead.ChatHeadService.openRoom(listener.service, room, position, true);
                      } else if (ChatHead.instance.state == ChatHead.State.MINIMIZED) {
                        ChatHead.ChatHeadService.showChat(listener.service, true, room.roomId);
                      }
                    }
                  }
                  return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                  if (actions != null && getAdapterPosition() >= 0) {
                    final ChatRoom2 chatRoomDelete = items.get(getAdapterPosition());
                    final int pos = getAdapterPosition();
                    // Count from before removal, passed on so the remover can tell whether another
                    // room remains.
                    final int size = getItemCount();
                    final ChatHead.ChatHeadService.RoomSelectionListener listener =
                        (ChatHead.ChatHeadService.RoomSelectionListener) actions;

                    // Removes row smoothly
                    listener.service.adapter.items.remove(pos);
                    listener.service.adapter.notifyItemRemoved(pos);
                    // The 200 ms delay lets the removal animation run before a neighbouring room
                    // is opened.
                    new android.os.Handler(android.os.Looper.getMainLooper())
                        .postDelayed(new ChatHeadRemoveRunnable(listener, chatRoomDelete, pos, size), 200);
                  }
                  return false;
                }
              });
    }
  }

  public interface ChatHeadActions {
  }
}
