/*
 * Opens a single chat from two intent extras. When both are present, it writes the room id, the
 * website id and the room known to ChatRoomManager into the shared ChatDetailViewModel, resets the
 * model's other chat state, and then replaces the container with a ChatDetailFragment. Without
 * both extras, no fragment is added.
 */
package com.galribex.livechat.ui.loggedinresources;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;

import app.chat.connection.AppState;
import app.chat.model.ChatRoom2;
import app.ui.ConnectionActivity;
import app.chat.ui.ChatDetailFragment;
import app.chat.ui.ChatRoomManager;

public class ChatDetailActivity extends ConnectionActivity {

    /**
     * Intent keys for the room and website ids; onCreate reads the same literal strings.
     */
    public static String roomIdExtra = "room id",
                         websiteIdExtra = "website id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left unchanged when no current screen is set.
        if (AppState.INSTANCE.getCurrentScreen() != null) {
            getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());
        }
        if(getIntent().hasExtra("room id") && getIntent().hasExtra("website id")){
            String roomId = getIntent().getStringExtra("room id");
            String websiteId = getIntent().getStringExtra("website id");
            // The view model's chat state is reset before the fragment is added. room is
            // null when ChatRoomManager does not know the room.
            ChatDetailViewModel chatDetailViewModel = ViewUtils.viewModelProvider(this).get(ChatDetailViewModel.class);
            chatDetailViewModel.roomId = roomId;
            chatDetailViewModel.websiteId = websiteId;
            chatDetailViewModel.searchQuery = null;
            chatDetailViewModel.isDeepLink = false;
            chatDetailViewModel.setLoading(false);
            chatDetailViewModel.videoCall = false;
            chatDetailViewModel.room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatDetailViewModel.roomId);
            // The fragment's arguments carry empty ids and no text, so the room details set here
            // live only in the view model. This block runs on every creation, so a restored
            // fragment in the container is replaced.
            ChatDetailFragment fragment = ChatDetailFragment.newInstance("", "", null, false, false, false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.container, fragment, ChatDetailFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
