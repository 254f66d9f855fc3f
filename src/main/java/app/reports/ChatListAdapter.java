/*
 * Lists chat sessions in a RecyclerView with one item_chat_summary row each. Each row shows only
 * the start date; the other text fields are cleared. The row holder is an inner class, so it reads
 * the adapter's chats and context directly. A click opens TranscriptActivity for that session when
 * the app is online and the context is a MainActivity, and shows a toast when the app is offline.
 */
package app.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.model.ChatSession;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.dashboard.TranscriptActivity;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public Context context;
    
    /**
     * Read by position at bind and click time, so changes to it must be reported to the adapter
     * before the rows reflect them.
     */
    public ArrayList<ChatSession> chats;
    
    public ChatListAdapter(Context context, ArrayList<ChatSession> chats) {
        this.context = context;
        this.chats = chats;
    }
    
    @Override
    public int getItemCount() {
        return chats.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatSession session = chats.get(position);
        ChatViewHolder viewHolder = (ChatViewHolder) holder;
        
        // Name, preview and status are cleared on every bind, so a recycled row shows none of an
        // earlier session's text.
        viewHolder.nameView.setText(null);
        try {
            // Start time comes as yyyy-MM-dd and is shown as MM/dd/yyyy.
            String[] dateParts = session.startTime.toString().split("-");
            // Parts 0, 1 and 2 are year, month and day. A null start time, or one with fewer than
            // three parts, throws, and the empty catch leaves dateView as it was.
            String date = dateParts[1] + "/" + dateParts[2] + "/" + dateParts[0];
            viewHolder.dateView.setText(date);
        } catch (Exception e){}
        
        viewHolder.previewView.setText(null);
        viewHolder.statusView.setText(null);
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_summary, parent, false);
        return new ChatViewHolder(v);
    }
    
    
    public class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        public TextView nameView;
        
        public TextView dateView;
        
        public TextView previewView;
        
        public TextView statusView;
        
        public ChatViewHolder(View itemView) {
            super(itemView);
            
            nameView = (TextView) itemView.findViewById(R.id.chatName);
            dateView = (TextView) itemView.findViewById(R.id.chatDate);
            previewView = (TextView) itemView.findViewById(R.id.chatContent);
            statusView = (TextView) itemView.findViewById(R.id.pageTitle);
            
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
        }
        
        // Opens the transcript of the clicked chat.
        @Override
        public void onClick(View v) {
            if (AppState.INSTANCE.isApplicationOnline()) {
                // getAdapterPosition gives the row's current index in chats at the moment of the
                // click.
                ChatSession session = chats.get(getAdapterPosition());
                String label = AppState.INSTANCE.getUser().getUserId();
                // The session's label is overwritten with the signed-in user's id, which also goes
                // into the bundle as UserId.
                session.label = label;
                
                // With any other context type, the click only sets the label.
                if (context instanceof MainActivity) {
                    Activity activity = (MainActivity) context;
                    String startTime = session.startTime;
                    Bundle bundle = new Bundle();
                    bundle.putString("VisitorId", null);
                    bundle.putString("ChatId", null);
                    bundle.putString("WebsiteId", null);
                    bundle.putString("UserId", label);
                    bundle.putString("ChatStartTime", startTime);
                    Intent intent = new Intent(activity, TranscriptActivity.class);
                    // TranscriptActivity receives the values as one bundle under the chat_info
                    // extra, with only UserId and ChatStartTime filled in.
                    intent.putExtra("chat_info", bundle);
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(context, "Application Offline, Cannot open chat", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
