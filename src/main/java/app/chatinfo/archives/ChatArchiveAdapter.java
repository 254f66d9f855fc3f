/*
 * Backs an animated expandable list of archived chat messages, one group per chat. The constructor
 * splits the incoming message list into runs of neighbouring messages that share a chatId. It
 * stores each run in chatsByDate under that id and adds one Attachment per run to groups, in the
 * same order. Every child lookup goes from a group position through groups to its id and then into
 * chatsByDate, so the two collections must stay in step. Group headers and child rows both pass
 * their timestamp text through formatDate, and both reuse views through holder objects kept in the
 * view tag.
 */
package app.chatinfo.archives;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.model.Attachment;
import app.ui.title.ChatMessage;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.widgets.AnimatedExpandableListView;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ChatArchiveAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    
    /**
     * One entry per group, in display order; its id is the chat id used as the key into
     * chatsByDate, and its text holds the timestamp of the group's first message.
     */
    public ArrayList<Attachment> groups;
    
    /**
     * Messages of each chat, keyed by chat id; LinkedHashMap keeps insertion order, which matches
     * the order of groups.
     */
    public LinkedHashMap<Long, ArrayList<ChatMessage>> chatsByDate;
    
    public Activity activity;
    
    /**
     * With a null list only the activity is stored. Otherwise the first message seeds the first
     * group, so the list needs at least one element, and each change of chatId between
     * neighbouring messages closes the current group and opens a new one.
     */
    public ChatArchiveAdapter(Activity activity, ArrayList<ChatMessage> chatMessages) {
        this.activity = activity;
        if (chatMessages != null) {
            chatsByDate = new LinkedHashMap<>();
            groups = new ArrayList<Attachment>();
            long chatId = chatMessages.get(0).chatId;
            String time = chatMessages.get(0).timeStamp;
            Attachment attachment = new Attachment(chatId, time);
            groups.add(attachment);
            ArrayList<ChatMessage> list = new ArrayList<>();
            for (ChatMessage chatMessage : chatMessages) {
                if (chatMessage.chatId == chatId) {
                    list.add(chatMessage);
                } else {
                    // The current run ends here: for chat ids 7, 7, 9 the list of the two 7s is
                    // stored before the 9 opens a fresh group and list.
                    chatsByDate.put(chatId, list);
                    
                    chatId = chatMessage.chatId;
                    time = chatMessage.timeStamp;
                    attachment = new Attachment(chatId, time);
                    groups.add(attachment);
                    list = new ArrayList<>();
                    list.add(chatMessage);
                }
            }
            // The group of the last message is still open after the loop.
            chatsByDate.put(chatId, list);
        }
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChatArchiveAdapter.ChildViewHolder holder;
        
        // The row is inflated only when no recycled view is given; on reuse, the holder saved in
        // the tag spares the findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.li_chat_archive_child, null);
            holder = new ChatArchiveAdapter.ChildViewHolder();
            holder.colorBar = (LinearLayout) convertView.findViewById(R.id.child_view);
            holder.valueText = (TextView) convertView.findViewById(R.id.content);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.label = (TextView) convertView.findViewById(R.id.name);
            
            convertView.setTag(holder);
        } else {
            holder = (ChatArchiveAdapter.ChildViewHolder) convertView.getTag();
        }
        
        // Maps the group position to its chat id, then indexes that chat's message list by child
        // position.
        ChatMessage chatMessage = chatsByDate.get(groups.get(groupPosition).id).get(childPosition);
        
        String label = chatMessage.userName;
        String value = chatMessage.messageText;
        String time = chatMessage.timeStamp;
        
        long userId = chatMessage.managerId;
        // After the cast only the low 32 bits of managerId are tested: any nonzero value there
        // paints the bar with R.color.visitor, and zero paints it with R.color.operator.
        if ((int) userId != 0) {
            holder.colorBar.setBackgroundColor(activity.getResources().getColor(R.color.visitor));
        } else {
            holder.colorBar.setBackgroundColor(activity.getResources().getColor(R.color.operator));
        }
        
        
        // Every field is set on both branches because a recycled row would otherwise keep the
        // previous message's text.
        if (label != null) {
            holder.label.setText(label + " :");
        } else {
            holder.label.setText("");
        }
        
        if (value != null) {
            holder.valueText.setText(value);
        } else {
            holder.valueText.setText("");
        }
        
        // Null or blank times show nothing, so formatDate only ever receives non-blank text from
        // here.
        if (time != null && time.trim().length() > 0) {
            String text = formatDate(time);
            
            holder.timeText.setText(text);
        } else {
            holder.timeText.setText("");
        }
        
        
        return convertView;
    }
    
    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group whose id has no list in the map counts as having no children.
        List<ChatMessage> list = chatsByDate.get(groups.get(groupPosition).id);
        if (list == null || list.isEmpty()) {
            return 0;
        } else {
            return list.size();
        }
    }
    
    // Shows the timestamp in the device's time zone; falls back to the raw text.
    public final String formatDate(String time) {
        try {
            // The pattern gives the month abbreviation, the day, the year and a 12-hour clock with
            // AM/PM. Instant.parse accepts only ISO-8601 instant text in UTC, such as text ending
            // in Z, and anything else lands in the catch.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM d yyyy hh:mm a");
            
            Instant instant = Instant.parse(time);
            
            String id = TimeZone.getDefault().getID();
            // SHORT_IDS maps three-letter zone ids, which ZoneId.of rejects, to ids it accepts;
            // ids not in the map are passed through unchanged.
            Map<String, String> aliasMap = ZoneId.SHORT_IDS;
            String alias = aliasMap.get(id);
            ZoneId zone = ZoneId.of(alias != null ? alias : id);
            
            LocalDateTime dateTime = ZonedDateTime.ofInstant(instant, zone).toLocalDateTime();
            String formatted = formatter.format(dateTime);
            if (formatted != null) {
                return formatted;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Reached when parsing or the zone lookup throws, so the caller shows the raw string.
        return time;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same position-to-message lookup as getRealChildView.
        return chatsByDate.get(groups.get(groupPosition).id).get(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
        return groups.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChatArchiveAdapter.GroupViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.li_chat_archive_head, null);
            holder = new ChatArchiveAdapter.GroupViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.headerTitle);
            holder.timeText = (TextView) convertView.findViewById(R.id.headerTime);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.headerIcon);
            LinearLayout bar = (LinearLayout) convertView.findViewById(R.id.group_view);
            
            convertView.setTag(holder);
        } else {
            holder = (ChatArchiveAdapter.GroupViewHolder) convertView.getTag();
        }
        
        // The header title is the chat id as text, and the time is the first message's timestamp
        // stored when the group was created.
        String title = groups.get(groupPosition).id.toString();
        String timeStamp = groups.get(groupPosition).text != null ? groups.get(groupPosition).text.toString() : null;
        
        
        if (title != null) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }
        
        if (timeStamp != null && timeStamp.trim().length() > 0) {
            String text = formatDate(timeStamp);
            
            holder.timeText.setText(text);
        } else {
            holder.timeText.setText("");
        }
        
        // The cast requires the adapter to be attached to an AnimatedExpandableListView; the arrow
        // points up for an expanded group and down for a collapsed one.
        if (((AnimatedExpandableListView) parent).isGroupExpanded(groupPosition)) {
            holder.expandIcon.setImageResource(R. drawable.ic_keyboard_arrow_up_blue_24dp);
        } else {
            holder.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_blue_24dp);
        }
        
        return convertView;
    }
    
    public static class GroupViewHolder {
        public TextView titleText;
        public ImageView expandIcon;
        public TextView timeText;
    }
    
    public static class ChildViewHolder {
        public LinearLayout colorBar;
        public TextView label;
        public TextView valueText;
        public TextView timeText;
    }
}
