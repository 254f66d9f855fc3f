package app.chat.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.concurrent.CopyOnWriteArrayList;

import com.galribex.livechat.R;
import app.chat.connection.AppState;
import app.chat.model.BaseChat;
import app.chat.model.ChatParticipant;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;
import app.chat.notify.RoomListener;

/**
 * Adapter for the chat list items.
 */
public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Key passed to addListener on attach and removeListener on detach; both calls must use this
     * same constant.
     */
    private static final String TAG = "o0"; // key for the room listeners

    /**
     * Shared with the caller. Reads here use positions that can go stale when the list changes, so
     * most reads check the position against size() first.
     */
    public CopyOnWriteArrayList<BaseChat> items;
    public RoomListener listener;
    public Context context;

    /**
     * Every bind and every context-menu opening overwrites this. It holds the room last bound or
     * long-pressed, not necessarily the one on screen.
     */
    public ChatRoom2 selectedItem;

    /**
     * Default Initializer
     */
    public RoomAdapter(Context context, CopyOnWriteArrayList<BaseChat> items, RoomListener roomlistener){
        super();

        this.context = context;
        // The rows are a copy of the room list, taken again at each notify: the list changes
        // before its notify arrives, and RecyclerView must not lay out a change it was not told of.
        this.items = new CopyOnWriteArrayList<>(items);
        this.listener = roomlistener;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                RoomAdapter.this.items = new CopyOnWriteArrayList<>(items);
            }
        });
    }

    /**
     * Updates the indicator state of the given holder.
     */
    public static void refreshIndicator(RoomAdapter adapter, ChatItemHolder holder, ChatRoom2 room) {
        adapter.updateIndicator(holder, room);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // Type 0 is a header (RoomChat) and type 1 is a room (ChatRoom2). Type -1 from
        // getItemViewType lands in default and is never bound.
        switch (viewType) {
            case 0:     // room item type header
                v = inflater.inflate(2131427464, parent, false);
                viewHolder = new HeaderHolder(v);
                break;
            case 1:     // room item type room
                v = inflater.inflate(2131427463, parent, false);
                // Create the chat ViewHolder
                viewHolder = new ChatItemHolder(v);
                break;
            default:
                viewHolder = new HeaderHolder(parent);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // The adapter position can be -1 or past the end once the list has changed, so it is
        // checked before items.get.
        if (holder.getAdapterPosition() >= 0 &&
                holder.getAdapterPosition() < items.size() &&
                items.get(holder.getAdapterPosition()) instanceof ChatRoom2){

            ChatRoom2 room = (ChatRoom2) items.get(holder.getAdapterPosition());

            // Register chat item callbacks for room updates.
            room.addListener(TAG, new ChatItemCallback(this, holder, room));

            room.setIdleTimer(true);
        }

        super.onViewAttachedToWindow(holder);

    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        // The listener is removed only when the position still resolves to a ChatRoom2 at detach
        // time.
        if (holder.getAdapterPosition() >= 0 &&
                holder.getAdapterPosition() < items.size() &&
                items.get(holder.getAdapterPosition()) instanceof ChatRoom2){
            ChatRoom2 room = (ChatRoom2) items.get(holder.getAdapterPosition());

            // Remove the listener registered on attach.
            room.removeListener(TAG);
        }

        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // RoomChat is tested before ChatRoom2. An out-of-range position or any other item class
        // gives -1.
        if(items.size()>position && items.get(position) instanceof RoomChat){
            return 0;
        }
        else if(items.size()>position && items.get(position) instanceof  ChatRoom2){
            return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                bindChatItem((ChatItemHolder) holder , position);
                break;
            case 0:
                HeaderHolder temp = (HeaderHolder) holder;
                // With an empty list the header is left unbound and a full refresh is posted
                // instead. Posting defers it, because RecyclerView rejects notify calls made
                // during layout.
                if(items.size()>0) {
                    BaseChat item = items.get(position);
                    if (item != null && item instanceof RoomChat) {
                        // The match is case-insensitive and a null type hides the icon. Both
                        // branches set visibility because holders are recycled.
                        if((item.type != null && item.type.equalsIgnoreCase("facebook"))) {
                            temp.headerIcon.setVisibility(View.VISIBLE);
                        }else{
                            temp.headerIcon.setVisibility(View.GONE);
                        }

                        temp.headerText.setText(item.description);
                    }
                }else {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                }

                break;
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Update the indicator state.
     */
    public final void updateIndicator(final ChatItemHolder holder, ChatRoom2 room){

        if(room.busy){
            // Skipping an indicator that is already shown avoids queuing a second hide timer.
            if(!holder.loadingIndicator.isShown() ){

                holder.loadingIndicator.setVisibility(View.VISIBLE);
                holder.loadingIndicator.show();

                // The delayed hide captures this holder, so it applies to whatever room the holder
                // shows after 5 s. Any exception it throws is swallowed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            holder.loadingIndicator.setVisibility(View.GONE);
                            holder.loadingIndicator.hide();
                        }
                        catch (Exception ignore){
                        }
                    }
                }, 5000);
            }

        }
        else {
            holder.loadingIndicator.setVisibility(View.GONE);
            holder.loadingIndicator.hide();
        }
    }


    /**
     * Bind chat item.
     */
    public final void bindChatItem(ChatItemHolder holder, int index) {

        if(items.size()>index && items.get(index) instanceof ChatRoom2) {

            this.selectedItem = (ChatRoom2) items.get(index);

            ChatRoom2 room = (ChatRoom2) items.get(index);
            if (room != null && room.getLastMessage() != null) {

                if (selectedItem.note != null && selectedItem.note.length()!=0 ) {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }else {
                    holder.arrowIcon.setVisibility(View.GONE);
                }

                // The facebook branch sets an image and then hides the icon. Any type not listed
                // also hides it.
                holder.statusIcon.setVisibility(View.VISIBLE);  /* Reset, to protect rebinding with item */

                // equalsIgnoreCase compares whole strings, so "TextUs" never matches "TextUsGMB".
                if (room.type != null && room.type.equalsIgnoreCase("facebook")) {
                    holder.statusIcon.setImageResource(2131230917);
                    holder.statusIcon.setVisibility(View.GONE);
                } else if (room.type != null && room.type.equalsIgnoreCase("TextUs")) {
                    holder.statusIcon.setImageResource(2131230946);

                } else if (room.type != null && room.type.equalsIgnoreCase("TextUsGMB")) {
                    holder.statusIcon.setImageResource(2131230924);

                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }


                ChatParticipant jchatUser = room.getLastMessage().sender;             // get chat user from message.

                // Default colour. The visitor branch below replaces it.
                holder.loadingIndicator.setIndicatorColor(ContextCompat.getColor(context, 2131100075));

                if (jchatUser != null) {

                    // For visitors, a non-empty room.visitor nickname wins over the message
                    // participant's nickname. A null participant gives an empty name.
                    if (jchatUser instanceof Visitor) {  // get alternate name for the visitor

                        if(room.visitor != null && !TextUtils.isEmpty(room.visitor.nickname)){
                            holder.nameText.setText(room.visitor.nickname);
                        }
                        else {
                            holder.nameText.setText(jchatUser.nickname);
                        }

                    } else {

                        holder.nameText.setText(jchatUser.nickname);
                    }
                } else {

                    holder.nameText.setText("");
                }


                setContactName(holder, room);

                if (room.messageCount > 0) {
                    // String concatenation turns a count of 3 into "3".
                    holder.unreadBadge.setText("" + room.messageCount);  // display message count on UI

                    holder.unreadBadge.setVisibility(View.VISIBLE);
                } else {

                    holder.unreadBadge.setVisibility(View.GONE);
                }

                /**
                 * Animate the last message in case it is unseen.
                 */
                if (room.getLastMessage()!= null && room.getLastMessage().text!= null) {

                    // A marker anywhere in the text replaces the whole preview with "Link".
                    if (room.getLastMessage().text.contains("[VL1NK]") || room.getLastMessage().text.contains("[CL1NK]")) {
                        holder.messageText.setText("Link");
                    } else
                        holder.messageText.setText(room.getLastMessage().text);

                  if(room.messageCount > 0){

                      // Alpha goes 0 to 1 in 20 ms after a 20 ms offset and reverses without end.
                      // The clearAnimation 250 ms later keeps the blink short.
                      Animation anim = new AlphaAnimation(0.0f, 1.0f);

                      anim.setDuration(20); // You can manage the time of the blink with this parameter
                      anim.setStartOffset(20);
                      anim.setRepeatMode(Animation.REVERSE);
                      anim.setRepeatCount(Animation.INFINITE);

                      holder.messageText.startAnimation(anim);

                      // Handler() binds to the calling thread's looper, so this bind must run on a
                      // thread with a looper. The main thread has one.
                      new Handler().postDelayed(new Runnable() {
                          @Override
                          public void run() {

                              holder.messageText.clearAnimation();
                          }
                      },250);
                  }
                }



                // Text colours are reset on every bind because holders are recycled. The visitor
                // branch overrides them.
                holder.nameText.setTextColor(ContextCompat.getColor(context, 2131100075));
                holder.messageText.setTextColor(ContextCompat.getColor(context, 2131100075));
                holder.statusText.setTextColor(ContextCompat.getColor(context, 2131100075));

                // A null participant goes to the else branch, where casting null succeeds and
                // staff == null picks the last bubble. Any other non-Visitor participant must be a
                // StaffUser, or the cast throws.
                if (jchatUser instanceof Visitor) {

                    holder.nameText.setTextColor(ContextCompat.getColor(context, 2131100067));
                    holder.messageText.setTextColor(ContextCompat.getColor(context, 2131100067));
                    holder.statusText.setTextColor(ContextCompat.getColor(context, 2131100067));

                    holder.container.setBackgroundDrawable(createBubbleBackground(2131100075, 2131100067));
                    holder.loadingIndicator.setIndicatorColor(ContextCompat.getColor(context, 2131100032));
                    holder.statusIcon.setColorFilter(ContextCompat.getColor(context, 2131100032), PorterDuff.Mode.SRC_IN);

                } else {

                    StaffUser staff = (StaffUser)jchatUser;

                    holder.clickArea.setBackgroundColor(ContextCompat.getColor(context, 2131100075));

                    holder.statusIcon.setColorFilter(ContextCompat.getColor(context, 2131100075), PorterDuff.Mode.SRC_IN);

                    if (staff != null && staff.role2 == StaffUser.Role.AGENT)
                        holder.container.setBackgroundDrawable(createBubbleBackground(2131100065, 2131100065));
                    else if (staff != null && staff.role2 == StaffUser.Role.MANAGER)
                        holder.container.setBackgroundDrawable(createBubbleBackground(2131100070, 2131100070));
                    else
                        holder.container.setBackgroundDrawable(createBubbleBackground(2131100072, 2131100072));
                }

                // Runs last, so the indicator colour chosen above is in place when it is shown.
                updateIndicator(holder, room);
            }
        }
    }

    /**
     * Helper method for assigned color to chat bubble.
     */
    public final Drawable createBubbleBackground(int p_color, int p_stroke_color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(11.0f);

        gradientDrawable.setStroke(2, ContextCompat.getColor(context, p_stroke_color));
        gradientDrawable.setColor(ContextCompat.getColor(context, p_color));

        return gradientDrawable;

    }

    /**
     * Shows the last message text in the status line.
     */
    public final void setContactName(final ChatItemHolder holder, ChatRoom2 room) {

        if(room.getLastMessageText().startsWith(context.getString(2131689882))){
            holder.statusText.setText(2131689704);
        }else {
            holder.statusText.setText(room.getLastMessageText());
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Helper class for Message holder.
     */
    public class ChatItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        public TextView nameText;
        public TextView messageText;
        public TextView statusText;
        public TextView unreadBadge;
        public ImageView statusIcon;
        public LinearLayout container;
        public AVLoadingIndicatorView loadingIndicator;
        public View clickArea;

        public ImageView arrowIcon;


        public ChatItemHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.name_text);
            messageText = (TextView) v.findViewById(R.id.message_text);

            statusText = (TextView) v.findViewById(R.id.RickRolling);

            unreadBadge = (TextView) v.findViewById(R.id.unread_badge);
            statusIcon = (ImageView) v.findViewById(R.id.status_icon);

            container = (LinearLayout) v.findViewById(R.id.container);
            loadingIndicator = (AVLoadingIndicatorView) v.findViewById(R.id.loadingIndicator);

            arrowIcon = (ImageView) v.findViewById(R.id.arrowImg);

            clickArea = v.findViewById(R.id.clickArea);
            RelativeLayout roomRelativeLayout = (RelativeLayout)v.findViewById(R.id.contact_layout);

            v.setOnClickListener(this);

            if(AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT){
               v.setOnCreateContextMenuListener(this);
            }

        }

        /**
         * On item click.
         */
        @Override
        public void onClick(View v) {

            // Also checked against the count because the position can be stale. Nothing happens
            // without a listener. The row is rebound before onMessage, so its badge clears, and
            // onMessage gets null as its second argument.
            if (getAdapterPosition() > -1 && RoomAdapter.this.getItemCount() > getAdapterPosition()) {

                BaseChat item = items.get(getAdapterPosition());
                if (item != null && item instanceof ChatRoom2 && RoomAdapter.this.listener != null) {
                    // Reset chat list item count, as it will open in chat view.
                    item.messageCount = 0;
                    RoomAdapter.this.notifyItemChanged(getAdapterPosition());

                    RoomAdapter.this.listener.onMessage((ChatRoom2) item, null);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

            menu.setHeaderTitle("Select The Action");

            // The position and type are not checked here. Item ids 0 to 7 must match whatever
            // handles the menu selection.
            selectedItem = (ChatRoom2) items.get(getAdapterPosition());

             menu.add(0, 0 , 0, "Transfer");
            menu.add(0, 1 , 1, "Change name");
            menu.add(0, 2 , 2, "DND");
            menu.add(0, 3 , 3, "Block");
            menu.add(0, 4 , 4, "QC Buzz");
            menu.add(0, 5 , 5, "Client Buzz");
            // A count of 4 adds Involve and 5 adds Involve and Involve Video; any other count adds
            // neither.
            if (selectedItem.roomChat.count == 4) {
                menu.add(0, 6, 6, "Involve");
            }
            else if (selectedItem.roomChat.count == 5) {
                menu.add(0, 6, 6, "Involve");
                menu.add(0, 7, 7, "Involve Video");
            }

        }

    }

    // Header

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView headerText;
        public ImageView headerIcon;

        public HeaderHolder(View v) {
            super(v);
            headerText = (TextView) v.findViewById(R.id.header_title);
            headerIcon = (ImageView) v.findViewById(R.id.status_icon);

        }
    }
}
