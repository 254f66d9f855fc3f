/*
 * Renders each chat message as an agent bubble or a visitor bubble, styled from the shared
 * ChatState theme. When a row is inflated, its views and theme colors are looked up once and kept
 * in a ViewHolder tag. Recycled rows reuse that holder and only re-apply text, time and visibility
 * for the current message. Showing a delivered message flips it to seen and reports the new status
 * through MessageRepository. Count and items come from the messages list, not from the
 * ArrayAdapter's own storage, so the list is changed by editing messages directly.
 */
package app.chat.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.data.MessageRepository;
import chat.model.Participant;
import app.visitor.chat.ChatMessage;
import app.visitor.chat.ChatState;

import com.galribex.visitorpanel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressWarnings({ "WeakerAccess" })
public class ChatListAdapter extends ArrayAdapter {

    // Used for resource lookups such as the bubble drawables and the link color.
    public Context context;
    // Backing list for getCount and getItem; it is created empty in the constructor and is not
    // replaced here.
    public List<ChatMessage> messages;
    public ChatState config;

    public ChatListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        messages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int index) {
        return messages.get(index);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Re-read on every call, so theme changes reach newly inflated rows; rows already inflated
        // keep the colors captured in their holder.
        config = ChatState.INSTANCE;
        ViewHolder holder;

        // Only a fresh row runs the theme lookups below; a recycled view skips them and takes its
        // holder from the tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.vp_chat_list_item_new, parent, false);
            holder = new ViewHolder();
            holder.senderContainer = view.findViewById(R.id.ll_sender);
            holder.chatIcon = view.findViewById(R.id.iv_chatIcon);
            holder.userIcon = view.findViewById(R.id.iv_userIcon);
            holder.receiverContainer = view.findViewById(R.id.ll_receiver);
            holder.senderTime = view.findViewById(R.id.tv_dateSender);
            holder.receiverTime = view.findViewById(R.id.tv_dateReceiver);
            holder.senderText = view.findViewById(R.id.tv_senderMessage);
            holder.receiverText = view.findViewById(R.id.tv_receiverMessage);

            // An avatar id of 0 means no avatar, so the icon is removed from the layout instead of
            // being left blank.
            if (config.getAgentAvatar() == 0) {
                holder.chatIcon.setVisibility(View.GONE);
            } else {
                holder.chatIcon.setVisibility(View.VISIBLE);
                holder.chatIcon.setBackgroundResource(config.getAgentAvatar());
            }
            if (config.getVisitorAvatar() == 0) {
                holder.userIcon.setVisibility(View.GONE);
            } else {
                holder.userIcon.setVisibility(View.VISIBLE);
                holder.userIcon.setBackgroundResource(config.getVisitorAvatar());
            }

            // Boolean.parseBoolean is true only for the text "true", ignoring case. A missing key,
            // any other value or a missing theme therefore hides both timestamps.
            boolean showTimestamp;
            try {
                if (config.theme != null) {
                    showTimestamp = Boolean.parseBoolean(config.theme.getString("shouldShowTimeStamp"));
                } else {
                    showTimestamp = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showTimestamp = false;
            }
            // With timestamps on, local messages hide the sender time but keep the receiver time
            // visible.
            if (showTimestamp) {
                holder.receiverTime.setVisibility(View.VISIBLE);
                if (messages.get(position).local) {
                    holder.senderTime.setVisibility(View.GONE);
                } else {
                    holder.senderTime.setVisibility(View.VISIBLE);
                }
            } else {
                holder.senderTime.setVisibility(View.GONE);
                holder.receiverTime.setVisibility(View.GONE);
            }
            // The sender background is a layered drawable whose bg_layer layer is recolored with
            // the agent message color. The color falls back to #202A45 when the theme or key is
            // absent.
            LayerDrawable shape = (LayerDrawable) context.getResources().getDrawable(R.drawable.chat_item_sender_bg);
            GradientDrawable gradientDrawable = (GradientDrawable) shape.findDrawableByLayerId(R.id.bg_layer);
            String agentMessageColor;
            try {
                if (config.theme != null) {
                    agentMessageColor = config.theme.getJSONObject("agentMessage").getString("backgroundColor");
                } else {
                    agentMessageColor = "#202A45";
                }
            } catch (Exception e) {
                e.printStackTrace();
                agentMessageColor = "#202A45";
            }
            gradientDrawable.setColor(Color.parseColor(agentMessageColor));
            holder.senderText.setBackground(shape);

            // The visitor bubble gets the same recoloring through bg_layer_user, with fallback
            // #D1D4D9.
            LayerDrawable shapeUser = (LayerDrawable) context.getResources().getDrawable(R.drawable.chat_item_receiver_bg);
            GradientDrawable gradientDrawableUser = (GradientDrawable) shapeUser.findDrawableByLayerId(R.id.bg_layer_user);
            String userMessageColor;
            try {
                if (config.theme != null) {
                    userMessageColor = config.theme.getJSONObject("visitorMessage").getString("backgroundColor");
                } else {
                    userMessageColor = "#D1D4D9";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userMessageColor = "#D1D4D9";
            }
            gradientDrawableUser.setColor(Color.parseColor(userMessageColor));
            holder.receiverText.setBackground(shapeUser);

            String userMessageFontColor;
            try {
                if (ChatState.INSTANCE.theme != null) {
                    userMessageFontColor = ChatState.INSTANCE.theme.getJSONObject("visitorMessage").getString("textColor");
                } else {
                    userMessageFontColor = "#000000";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userMessageFontColor = "#000000";
            }
            // The plain text colors are stored in the holder, so a recycled row can restore them
            // after a link color was applied.
            holder.receiverTextColor = Color.parseColor(userMessageFontColor);
            holder.receiverText.setTextColor(holder.receiverTextColor);

            String agentMessageFontColor;
            try {
                if (ChatState.INSTANCE.theme != null) {
                    agentMessageFontColor = ChatState.INSTANCE.theme.getJSONObject("agentMessage").getString("textColor");
                } else {
                    agentMessageFontColor = "#FFFFFF";
                }
            } catch (Exception e) {
                e.printStackTrace();
                agentMessageFontColor = "#FFFFFF";
            }
            holder.senderTextColor = Color.parseColor(agentMessageFontColor);
            holder.senderText.setTextColor(holder.senderTextColor);

            // Storing the holder lets recycled views skip inflation and all theme parsing.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // receiverTime is visible only when timestamps are enabled, so its visibility acts as
            // that flag here. The sender time is then reset from this message's local flag.
            if (holder.receiverTime.getVisibility() == View.VISIBLE) {
                holder.senderTime.setVisibility(messages.get(position).local ? View.GONE : View.VISIBLE);
            }
        }

        ChatMessage message = messages.get(position);
        // A delivered message is marked as seen once it is displayed
        if (message.state == ChatMessage.MessageState.DELEIVERED) {
            // The status sent to the repository is SEEN's index in the enum's values, which equals
            // its ordinal.
            int indexOfSeen = Arrays.asList(ChatMessage.MessageState.values()).indexOf(ChatMessage.MessageState.SEEN);
            // The list entry is updated first, so later redraws of this row do not report the
            // message again.
            messages.get(position).state = ChatMessage.MessageState.SEEN;
            MessageRepository.updateMessageStatus(ChatState.INSTANCE.getChatRoom().chatId, message.label, indexOfSeen);
        }

        Date timestamp = message.timestamp;
        String date = "";
        // Formats in 24-hour hours and minutes; for example, a timestamp at 2:05 pm gives "14:05".
        // A null timestamp leaves the time empty.
        if (timestamp != null && !timestamp.toString().equals("")) {
            date = new SimpleDateFormat("HH:mm").format(timestamp);
        }

        // local is cleared after being read above, so a later redraw of this row with timestamps
        // on shows the sender time.
        message.local = false;
        Participant sender = message.sender;
        if (sender != null) {
            // Kind 0 is shown in the sender container and kind 100 in the receiver container. A
            // null sender or any other kind changes neither container's visibility.
            int kind = sender.kind;
            // Default link color, used when the theme gives no linkTextColor.
            String linkColor = "#336EFF";
            if (kind == 0) {
                // A null body hides the agent bubble entirely.
                if (message.body == null) {
                    holder.senderContainer.setVisibility(View.GONE);
                } else {
                    holder.senderContainer.setVisibility(View.VISIBLE);
                }
                holder.receiverContainer.setVisibility(View.GONE);
                if (message.body != null) {
                    // Any body containing "http" is treated as HTML: the whole text takes the link
                    // color, and LinkMovementMethod makes its links tappable.
                    if (message.body.trim().contains("http")) {
                        try {
                            if (config.theme != null) {
                                linkColor = config.theme.getJSONObject("agentMessage").getString("linkTextColor");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.senderText.setTextColor(Color.parseColor(linkColor));
                        holder.senderText.setText(Html.fromHtml(message.body));
                        holder.senderText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // Restoring the stored color undoes a link color left on this recycled row
                        // by an earlier message.
                        holder.senderText.setTextColor(holder.senderTextColor);
                        holder.senderText.setText(message.body.trim());
                    }
                    holder.senderTime.setText(date);
                }
            } else if (kind == 100) {
                // Mirrors the agent branch but uses the visitorMessage theme keys; here the
                // container stays visible even when the body is null.
                holder.receiverContainer.setVisibility(View.VISIBLE);
                holder.senderContainer.setVisibility(View.GONE);
                if (message.body != null) {
                    if (message.body.trim().contains("http")) {
                        try {
                            if (config.theme != null) {
                                linkColor = config.theme.getJSONObject("visitorMessage").getString("linkTextColor");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.receiverText.setTextColor(Color.parseColor(linkColor));
                        holder.receiverText.setText(Html.fromHtml(message.body));
                        holder.receiverText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.receiverText.setTextColor(holder.receiverTextColor);
                        holder.receiverText.setText(message.body.trim());
                    }
                    holder.receiverTime.setText(date);
                }
            }
        }
        // Linkify runs on the sender time text at every bind, using the chat_linkify color.
        holder.senderTime.setLinkTextColor(ContextCompat.getColor(context, R.color.chat_linkify));
        Linkify.addLinks(holder.senderTime, Linkify.ALL);

        return view;
    }

    // Caches a row's child views plus the two plain text colors chosen at inflation.
    public static class ViewHolder {
        public TextView senderText, receiverText, senderTime, receiverTime;
        public ImageView chatIcon, userIcon;
        public LinearLayout senderContainer, receiverContainer;
        public int senderTextColor, receiverTextColor;

    }
}
