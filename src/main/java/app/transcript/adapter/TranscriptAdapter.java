/*
 * Binds chat transcripts to RecyclerView rows and opens one transcript when its row is tapped.
 * Each bind fills every text field of a recycled holder, clearing fields it has no value for. A
 * compact date range is built from the start and end time strings. The agents block is hidden when
 * it has nothing to show. Taps go through the inner view holder to startTranscriptActivity. That
 * method packs the tapped transcript's ids into an intent for TranscriptActivity, but only when
 * the adapter's context is one of two known activities.
 */
package app.transcript.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.model.TranscriptModel;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.dashboard.TranscriptActivity;
import com.galribex.livechat.ui.reports.ReportsListActivity;

import java.util.List;

public class TranscriptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "a";
    /**
     * Serves both as a layout context and as the activity a tap launches from, so it must be the
     * hosting activity for taps to do anything.
     */
    public Context context;
    /**
     * Must be non-null: the item count, binding and click handling all read it directly.
     */
    public List<TranscriptModel> transcripts;

    public int getItemCount() {
        return this.transcripts.size();
    }

    public TranscriptAdapter(Context context, List<TranscriptModel> transcripts) {
        this.context = context;
        this.transcripts = transcripts;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TranscriptModel transcript = (TranscriptModel) this.transcripts.get(position);
        // The cast holds because onCreateViewHolder only ever makes TranscriptViewHolder.
        TranscriptViewHolder viewHolder = (TranscriptViewHolder) holder;
        // Shown as "name@domain". A null domainName still gives "name@null" through string
        // concatenation.
        if (transcript.visitorName != null) {
            viewHolder.visitorText.setText(transcript.visitorName + "@" + transcript.domainName);
        } else {
            viewHolder.visitorText.setText("UserName not found");
        }
        // Every branch sets a value, even an empty string, so a recycled row never keeps a
        // previous transcript's text.
        if (transcript.emailStatus != null) {
            viewHolder.emailText.setText(transcript.emailStatus);
        } else {
            viewHolder.emailText.setText("");
        }
        if (transcript.userName != null) {
            viewHolder.userNameText.setText(transcript.userName);
        } else {
            viewHolder.userNameText.setText("");
        }
        // Cleared first, so a missing or malformed date leaves no other transcript's range shown.
        viewHolder.timeRangeText.setText("");
        if (transcript.chatStartTime != null) {
            // Shown as "MM/dd/yyyy To MM/dd/yyyy HH:mm"; malformed dates leave the text empty
            try {
                // Reorders the first three dash-separated pieces, year-month-day, into
                // month/day/year. A string with fewer pieces throws an index exception, which the
                // catch below absorbs.
                String[] parts = transcript.chatStartTime.split("-");
                String chatStartDate = parts[1] + "/" + parts[2] + "/" + parts[0];
                // Splits the end time at "T" into date and time. A null chatEndTime throws a
                // NullPointerException here, which is caught and leaves the range empty.
                String[] parts2 = transcript.chatEndTime.toString().split("T");
                // Without a "T" there is no time part, so no range is shown at all.
                if (parts2.length > 1) {
                    String[] endParts = parts2[0].split("-");
                    String parts3 = endParts[1] + "/" + endParts[2] + "/" + endParts[0];
                    String time = parts2[1];
                    // Keeps only hours and minutes: "12:34:56" splits into three pieces and is
                    // shown as "12:34".
                    String[] timeStringSplit = time.split(":");
                    if (timeStringSplit.length > 1) {
                        String str = chatStartDate + " To " + parts3 + " " + (timeStringSplit[0] + ":" + timeStringSplit[1]);
                        viewHolder.timeRangeText.setText(str);
                    }
                }
            } catch (Exception e) {
            }
        }
        viewHolder.userIdText.setText(transcript.userId);
        // With all three agent fields null the block is hidden, and the return skips setting its
        // texts, which stay hidden with their old values.
        if (transcript.qcAgents == null && transcript.csaAgents == null && transcript.departmentName == null) {
            viewHolder.agentsLayout.setVisibility(View.GONE);
            return;
        }
        // Set explicitly because a recycled holder may have been hidden by an earlier bind.
        viewHolder.agentsLayout.setVisibility(View.VISIBLE);
        if (transcript.qcAgents != null) {
            // Each agent line gets a short label prefix followed by the field's toString.
            viewHolder.qcText.setText(new StringBuilder().append("QC:").append(transcript.qcAgents.toString()).toString());
        } else {
            viewHolder.qcText.setText("");
        }
        if (transcript.csaAgents != null) {
            viewHolder.csaText.setText(new StringBuilder().append("CSA:").append(transcript.csaAgents.toString()).toString());
        } else {
            viewHolder.csaText.setText("");
        }
        if (transcript.departmentName != null) {
            viewHolder.departmentText.setText(new StringBuilder().append("Dept:").append(transcript.departmentName.toString()).toString());
        } else {
            viewHolder.departmentText.setText("");
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout with attachToRoot false; RecyclerView adds the view to the
        // parent itself.
        return new TranscriptViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427537, parent, false));
    }

    /**
     * Inner, not static, so a tap can reach the adapter's context and list.
     */
    public class TranscriptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout agentsLayout;
        public TextView csaText;
        public TextView departmentText;
        public TextView emailText;
        public TextView qcText;
        public TextView timeRangeText;
        public TextView userIdText;
        public TextView userNameText;
        public TextView visitorText;

        public TranscriptViewHolder(View view) {
            super(view);
            this.userNameText = (TextView) view.findViewById(R.id.user_name);
            this.timeRangeText = (TextView) view.findViewById(R.id.time);
            this.visitorText = (TextView) view.findViewById(R.id.visitor);
            this.userIdText = (TextView) view.findViewById(R.id.user_id);
            this.emailText = (TextView) view.findViewById(R.id.email_status);
            this.qcText = (TextView) view.findViewById(R.id.qc_name);
            this.csaText = (TextView) view.findViewById(R.id.csa_name);
            this.departmentText = (TextView) view.findViewById(R.id.dept);
            this.agentsLayout = (RelativeLayout) view.findViewById(R.id.agents_list);
            // The whole row is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position at tap time, not the one it had when
            // bound.
            TranscriptAdapter.this.startTranscriptActivity(getAdapterPosition());
        }
    }

    /**
     * Starts TranscriptActivity only when the context is MainActivity or ReportsListActivity; both
     * branches build the same intent, and any other context does nothing. The intent carries the
     * five string ids of the tapped transcript in one Bundle under "chat_info", plus a "title"
     * extra of "Reports".
     */
    private void startTranscriptActivity(int position) {
        if (this.context instanceof MainActivity) {
            Activity activity = (MainActivity) this.context;
            TranscriptModel transcript = this.transcripts.get(position);

            String visitorId = transcript.visitorId;
            String chatId = transcript.chatId;
            String websiteId = transcript.websiteId;
            String userId = transcript.userId;
            String chatStartTime = transcript.chatStartTime;

            Bundle bundle = new Bundle();
            bundle.putString("VisitorId", visitorId);
            bundle.putString("ChatId", chatId);
            bundle.putString("WebsiteId", websiteId);
            bundle.putString("UserId", userId);
            bundle.putString("ChatStartTime", chatStartTime);
            Intent intent = new Intent(activity, TranscriptActivity.class);
            intent.putExtra("chat_info", bundle);
            intent.putExtra("title", "Reports");
            activity.startActivity(intent);
        } else if (this.context instanceof ReportsListActivity) {
            Activity activity = (ReportsListActivity) this.context;
            TranscriptModel transcript = this.transcripts.get(position);

            String visitorId = transcript.visitorId;
            String chatId = transcript.chatId;
            String websiteId = transcript.websiteId;
            String userId = transcript.userId;
            String chatStartTime = transcript.chatStartTime;

            Bundle bundle = new Bundle();
            bundle.putString("VisitorId", visitorId);
            bundle.putString("ChatId", chatId);
            bundle.putString("WebsiteId", websiteId);
            bundle.putString("UserId", userId);
            bundle.putString("ChatStartTime", chatStartTime);
            Intent intent = new Intent(activity, TranscriptActivity.class);
            intent.putExtra("chat_info", bundle);
            intent.putExtra("title", "Reports");
            activity.startActivity(intent);
        } else {
            String str = TAG;
        }
    }
}
