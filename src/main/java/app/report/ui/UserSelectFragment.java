/*
 * Lists every stored user sorted by user name with a check box, lets the user tick all of them at
 * once, and goes back to the transcript screen once at least one user is selected. The selection
 * lives in the static TranscriptFragment.selectedUsers, and the adapter and the select-all box
 * share the same UserReport objects, whose isChecked flags drive the rows.
 */
package app.report.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.database.LiveChatRepository;
import app.database.UserNameComparator;
import app.transcript.adapter.UserReportAdapter;

import com.galribex.livechat.R;
import com.galribex.livechat.database.UserReport;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks the users for the transcript report. Checked users go to the static
 * TranscriptFragment.selectedUsers, which TranscriptFragment has emptied before opening this
 * screen; Proceed goes back to it.
 */
public class UserSelectFragment extends Fragment {

    public static final String USER_SELECT_TAG = UserSelectFragment.class.getSimpleName();

    /**
     * Starts empty, so a failed query below still leaves a list the adapter can show, with the
     * empty text visible.
     */
    public ArrayList<UserReport> users = new ArrayList<>();
    public UserReportAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_select, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.users);

        // The stored users by user name, all shown unchecked, as the selection starts empty.
        try {
            users = new ArrayList<>(LiveChatRepository.instance.databaseHelper.getUserReportDao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Collections.sort(users, new UserNameComparator(LiveChatRepository.instance));
        // The flags are cleared because the selection starts empty, so no row looks checked
        // without being selected.
        for (UserReport user : users) {
            user.isChecked = false;
        }
        adapter = new UserReportAdapter(users);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (users.isEmpty()) {
            rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }

        ((CheckBox) rootView.findViewById(R.id.checkBox_all_users)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (UserReport user : users) {
                    user.isChecked = isChecked;
                }
                // A fresh list is assigned in both cases rather than changing the old one in
                // place; ticking copies all users, unticking leaves none selected.
                TranscriptFragment.selectedUsers = isChecked ? new ArrayList<>(users) : new ArrayList<UserReport>();
                // Redraws every row so each check box matches the flags just set.
                adapter.notifyDataSetChanged();
            }
        });
        rootView.findViewById(R.id.btn_go_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection counts as none selected.
                if (TranscriptFragment.selectedUsers != null && !TranscriptFragment.selectedUsers.isEmpty()) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.transcripts);
                    // The subtitle was set to the users title on entry, so it is put back before
                    // returning.
                    getFragmentManager().popBackStack();
                    return;
                }
                // With nothing selected the screen stays open.
                Toast.makeText(getActivity(), "Please select a User and proceed", Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;
    }
}
