/*
 * Shows archived chat messages in an animated expandable list, grouped by chat. The message list
 * arrives through the fragment arguments in onCreate and is handed to a ChatArchiveAdapter when
 * the view is built, which relies on the lifecycle running onCreate before onCreateView.
 */
package app.chatinfo.archives;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.chat.model.Attachment;
import app.ui.title.ChatMessage;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.widgets.AnimatedExpandableListView;

import java.util.ArrayList;

public class ChatArchiveFragment extends Fragment {
    
    public final static String TAG = ChatArchiveFragment.class.getSimpleName();
    
    public View rootView;
    
    public ArrayList<ChatMessage> archives;
    
    public AnimatedExpandableListView listView;
    
    public ChatArchiveAdapter adapter;
    
    public ChatArchiveFragment() {
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold the parcelable message list under
        // chatArchives; a missing key leaves archives null.
        Bundle args = getArguments();
        archives = args.getParcelableArrayList("chatArchives");
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_chat_archives, container, false);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.archiveList);
        adapter = new ChatArchiveAdapter(getActivity(), archives);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView p, View v, int groupPosition, int childPosition, long id) {
                // Returns true, consuming the click, when the group position lies inside groups;
                // an out-of-range position is reported as unhandled.
                try {
                    Attachment groupName = adapter.groups.get(groupPosition);
    
                    return true;
                } catch (IndexOutOfBoundsException e) {
                    e.getMessage();
                    return false;
                }
            }
        });
        return rootView;
    }
    
}
