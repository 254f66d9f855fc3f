/*
 * Feeds a RecyclerView with one summary header followed by a row per past chat of a pending chat.
 * Position 0 always maps to view type 0, inflated as the header layout and filled from the
 * PendingChatInfo and its sender; every later position maps to type 1 and reads items at position
 * minus one. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these two type
 * numbers, and getItemCount adds one for the header, so the header and the list share one index
 * space.
 */
package app.chat.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.model.ChatUserData;
import app.chat.model.PendingChatInfo;
import app.callbacks.ChatEventListener;

import com.galribex.livechat.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ChatUserData> items;

    public PendingChatInfo summary;

    public ChatEventListener listener;

    public MessageAdapter(PendingChatInfo chatsSummary, ChatEventListener listener) {
        // Keeps the same list object as the summary's messages, so the rows read whatever that
        // list holds at bind time.
        items = chatsSummary.messages;
        this.summary = chatsSummary;
        this.listener = listener;
    }


    // One extra row for the summary header at position 0
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            HeaderViewHolder header = (HeaderViewHolder) holder;

            PendingChatInfo chatsSummary = this.summary;
            header.nameView.setText(chatsSummary.chatId);
            // The count is turned into a String because TextView.setText with an int would look it
            // up as a resource id.
            header.countView.setText(String.valueOf(chatsSummary.sender.previousChats));
            header.titleView.setText(chatsSummary.sender.previousVisits);
            header.firstLinkView.setText(chatsSummary.sender.url);
            header.secondLinkView.setText(chatsSummary.sender.referrer);
            header.detailView.setText(chatsSummary.sender.timeOnSite);
            // LinkMovementMethod lets link spans in the URL and referrer texts respond to taps.
            header.firstLinkView.setMovementMethod(LinkMovementMethod.getInstance());
            header.secondLinkView.setMovementMethod(LinkMovementMethod.getInstance());
            header.dateView.setText(chatsSummary.text);
            // A new click listener is made on each bind and given the header holder it acts on.
            header.infoLayout.setOnClickListener(new HistoryClickListener(header));
        } else if(holder.getItemViewType() == 1) {
            // Offset by one because position 0 is the header.
            ChatUserData message = items.get(position - 1);

            ItemViewHolder item = (ItemViewHolder) holder;

            // A status of exactly 1 shows the missed icon; any other value shows accepted.
            if (message.status.equals("1")) {
                item.iconView.setImageResource(R.drawable.missed);
            } else {
                item.iconView.setImageResource(R.drawable.accepted);
            }

            String sessionDuration = message.timeSpent;
            // Only a non-blank string of digits is parsed, so signs, decimals or text leave the
            // duration view as it was; a digit string too long for a long still makes parseLong
            // throw.
            if (sessionDuration != null && !TextUtils.isEmpty(sessionDuration.trim()) && TextUtils.isDigitsOnly(sessionDuration.trim())) {
                long timeInSecs = Long.parseLong(sessionDuration.trim());

                long timeInMin;
                String timePart = "sec";

                // Each step divides down with truncation: 45 stays 45 sec, while 90 and 119 both
                // become 1 min.
                if (timeInSecs >= 60) {
                    timeInMin = TimeUnit.SECONDS.toMinutes(timeInSecs);
                    timePart = "min";
                } else {
                    timeInMin = timeInSecs;
                }

                long timeInHour;

                // Fewer than 60 seconds stay below 60, so this only fires on a real minute count;
                // 3700 seconds give 61 minutes and then 1 hr.
                if (timeInMin >= 60) {
                    timeInHour = TimeUnit.MINUTES.toHours(timeInMin);
                    timePart = "hr";
                } else {
                    timeInHour = timeInMin;
                }

                item.durationView.setText(timeInHour + " " + timePart);
            }

            item.messageView.setText(message.url);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.message_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View itemView = inflater.inflate(R.layout.history_message, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Holds the header row's views, looked up once in the constructor; the adapter field exposes
     * the enclosing adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public MessageAdapter adapter = MessageAdapter.this;

        public LinearLayout headerLayout;

        public LinearLayout infoLayout;

        public TextView nameView;

        public TextView extraView;

        public TextView detailView;

        public TextView countView;

        public TextView dateView;

        public TextView titleView;

        public TextView secondLinkView;

        public TextView firstLinkView;

        public HeaderViewHolder(View view) {
            super(view);
            headerLayout = (LinearLayout) view.findViewById(R.id.history_header_layout);
            infoLayout = (LinearLayout) view.findViewById(R.id.customer_info_layout);
            countView = (TextView) view.findViewById(R.id.ses_count);
            titleView = (TextView) view.findViewById(R.id.ses_title);
            dateView = (TextView) view.findViewById(R.id.ses_date);
            nameView = (TextView) view.findViewById(R.id.ses_name1);
            firstLinkView = (TextView) view.findViewById(R.id.ses_link1);
            secondLinkView = (TextView) view.findViewById(R.id.ses_link2);
            detailView = (TextView) view.findViewById(R.id.ses_detail);
            extraView = (TextView) view.findViewById(R.id.ses_name3);
        }
    }

    /**
     * Holds the three views of a history row, looked up once per created holder and reused on
     * every rebind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView durationView;

        public ImageView iconView;

        public TextView messageView;

        public ItemViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.call_status_icon);
            durationView = (TextView) view.findViewById(R.id.call_duration);
            messageView = (TextView) view.findViewById(R.id.chat_msg_tv);
        }
    }

}
