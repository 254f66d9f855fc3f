/*
 * Lists user reports with a checkbox each, keeping the shared TranscriptFragment.selectedUsers
 * list in step with the boxes the user ticks. Binding sets the name, the user name and the box
 * state from the model. A click listener on the box updates both the model's isChecked flag and
 * the shared list. Because the selection lives in the models and the static list, it survives row
 * recycling.
 */
package app.transcript.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.database.UserReport;

import app.report.ui.TranscriptFragment;

import java.util.ArrayList;

public class UserReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<UserReport> reports;

    /**
     * Held by reference, so changes made elsewhere show up after a notify call.
     */
    public UserReportAdapter(ArrayList<UserReport> reports) {
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427456, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserReport model = reports.get(position);
        UserReportViewHolder viewHolder = (UserReportViewHolder) holder;
        if (!TextUtils.isEmpty(model.fullName)) {
            viewHolder.nameText.setText(model.fullName);
        } else {
            viewHolder.nameText.setText("Name not found");
        }
        if (!TextUtils.isEmpty(model.userName)) {
            viewHolder.userNameText.setText(model.userName);
        } else {
            viewHolder.userNameText.setText("");
        }
        // The box state is taken from the model's isChecked, which the click listener below keeps
        // in step with selectedUsers.
        if (model.isChecked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A new listener is attached on every bind, so a recycled box always edits the model of
        // the row it currently shows. Using a click listener rather than a checked-change listener
        // means the setChecked calls above never alter the selection.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.isChecked = ((CheckBox) v).isChecked();
                if (((CheckBox) v).isChecked()) {
                    // The contains check keeps selectedUsers free of duplicates when the same user
                    // is ticked again.
                    if (!TranscriptFragment.selectedUsers.contains(model)) {
                        TranscriptFragment.selectedUsers.add(model);
                        int userId = model.userId;
                    }
                } else {
                    // remove drops the first equal entry and does nothing if the user is absent;
                    // selectedUsers must already be non-null.
                    TranscriptFragment.selectedUsers.remove(model);
                    int userId = model.userId;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class UserReportViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView userNameText;

        public UserReportViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            userNameText = itemView.findViewById(R.id.report_user_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
