/*
 * Activity base that shows the chat connection state in a status bar, shows a no-network panel
 * with a retry button, and handles logout broadcasts. onStart registers local receivers,
 * unregistering each one first so that repeated starts never double-register. It also adds the
 * activity to AppState's open-activity list and shows the current connection state. onStop removes
 * the activity from that list and, when the list becomes empty, marks all activities closed; both
 * onStart and onStop announce the change on broadcast_chat_head. updateStatus does nothing until
 * initViews has bound the status views, because onCreate only calls bindViews.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ViewUtils;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.MenuSection;
import app.session.SessionStore;
import app.chat.ui.ChatSession;
import app.chat.ui.ChatRoomManager;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.LoginActivity;

public class ConnectionActivity extends AppCompatActivity {

    public static final String TAG = ConnectionActivity.class.getSimpleName();

    /**
     * Stays null until initViews binds it; updateStatus checks it to know whether the status views
     * exist.
     */
    public RelativeLayout statusLayout;
    public TextView statusText;
    public ProgressBar progressBar;
    public LocalBroadcastManager broadcastManager;
    public TextView messageText;
    public Button retryButton;
    /**
     * When set, the logout handler passes it to the login screen as ACTION_VIEW data.
     */
    public Uri redirectUri;

    /**
     * Expects a state extra with one of the four strings that updateStatus recognises; a missing
     * extra is ignored there.
     */
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            updateStatus(state);
        }
    };

    public BroadcastReceiver roomCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    public BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Runs in this order: clear the stored session, handle the logout in ViewUtils, disconnect the
     * chat connection, reset the chat session, then open the login screen.
     */
    public BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            SessionStore.INSTANCE.clearData(ConnectionActivity.this);

            ViewUtils.handleLogout(ConnectionActivity.this);
            ChatConnectionManager.getInstance().disconnect();
            ChatSession.instance.reset();

            String status = intent.getStringExtra("logout_status");
            Toast.makeText(ConnectionActivity.this, status, Toast.LENGTH_SHORT).show();
            Intent gotoLoginAct = new Intent(ConnectionActivity.this, LoginActivity.class);
            if (redirectUri != null) {
                gotoLoginAct.setAction(Intent.ACTION_VIEW);
                gotoLoginAct.setData(redirectUri);
            }
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens
            // from the ended session.
            gotoLoginAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(gotoLoginAct);//starting login activity

        }
    };

    /**
     * Maps a connection state string to the colour, text and spinner of the status bar.
     * Authenticated hides the bar, the other three known states show it, and any other string
     * leaves the views unchanged.
     */
    public void updateStatus(String status) {
        if(status == null|| statusLayout == null) return;

        if(status.equals("Authenticating")){
            statusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText("Authenticating");
            statusLayout.setVisibility(View.VISIBLE);
        }else if(status.equals("Disconnected")){
            statusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
            // On the TRAINING or TAKEOVER screens, a disconnect also empties the room list and the
            // website list.
            if(AppState.INSTANCE.getCurrentScreen()==MenuSection.TRAINING || AppState.INSTANCE.getCurrentScreen()==MenuSection.TAKEOVER) {
                ChatRoomManager.INSTANCE.getQaRoomList().clear();
                ChatRoomManager.INSTANCE.getAllWebsite().clear();
            }
            progressBar.setVisibility(View.GONE);
            statusText.setText("Disconnected");
            statusLayout.setVisibility(View.VISIBLE);
        }else if(status.equals("Connecting")){
            statusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText("Connecting");
            statusLayout.setVisibility(View.VISIBLE);
        }else if(status.equals("Authenticated")){
            statusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            progressBar.setVisibility(View.GONE);
            statusText.setText("Authenticated");
            statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-network layout while there is no network, hides it otherwise, and wires the
     * retry button. Exceptions here are swallowed, so onCreate carries on.
     */
    public void bindViews() {

        try{

            View layoutConnection = findViewById(R.id.layout_connection);

            retryButton = (Button)layoutConnection.findViewById(R.id.btnTryAgain);
            messageText = (TextView)layoutConnection.findViewById(R.id.txtNetworkConnection);

            if(!ViewUtils.isNetworkAvailable(this)){
               try{

                   // A network that is there but not up yet asks for a check; none at all is no internet.
                   if(ViewUtils.getActiveNetwork(this) != null)
                       messageText.setText(R.string.check_network_connectivity);
                   else
                       messageText.setText(R.string.no_internet);
                   layoutConnection.setVisibility(View.VISIBLE);

               }catch (Exception e){
                   e.toString();
                   layoutConnection.setVisibility(View.GONE);
               }
            }else{
                layoutConnection.setVisibility(View.GONE);
            }

            // The retry button is wired whether or not the panel is shown. If layout_connection is
            // missing, the outer catch skips this step.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.retryConnection(ConnectionActivity.this);
                }
            });
        } catch(Exception e) {
            e.toString();
        }
    }

    /**
     * Calls bindViews again after onCreate's call, then binds the status views only once, guarded
     * by statusLayout being null.
     */
    public void initViews() {

        bindViews();

        if (statusLayout == null) {
            try {
                statusLayout = (RelativeLayout) findViewById(R.id.layout_status);
                statusText = (TextView) findViewById(R.id.txt_status);
                progressBar = (ProgressBar) findViewById(R.id.progressbar_status);
                // Tints the indeterminate spinner opaque white.
                progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);
            } catch (NullPointerException e) {
                // The NullPointerException comes from a missing progress bar; it is rethrown with
                // a readable message from the string resources.
                throw new NullPointerException(getString(R.string.main_layout_binding_failed));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onStart, onStop and onDestroy all use this manager, so it is set before anything else.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        AppState.INSTANCE.setAllActivitiesClosed(false);
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that LocalBroadcastManager does not hold has no effect, so this
        // is fine even if onStart never ran.
        broadcastManager.unregisterReceiver(roomReceiver);
        broadcastManager.unregisterReceiver(connectionReceiver);
        broadcastManager.unregisterReceiver(roomCloseReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // onStop does not unregister receivers, so they stay registered while the activity is
        // stopped. Unregistering before registering keeps the next onStart from adding duplicates.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("broadcast_logout"));
        AppState.INSTANCE.setAllActivitiesClosed(false);
        AppState.INSTANCE.getOpenActivity().add(this.getClass().getSimpleName());
        Intent intentBroadcast = new Intent("broadcast_chat_head");
        intentBroadcast.putExtra("BROADCAST_TYPE", "ACTIVITY_STATE");
        broadcastManager.sendBroadcast(intentBroadcast);
        ChatConnectionManager.getInstance().initWebRtc();
        // Shows the current state right away instead of waiting for the next state broadcast.
        updateStatus(ChatConnectionManager.getInstance().connectionState);
        // Announces that the chat head is not to be shown while this activity is in the
        // foreground.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("broadcast_bg_chat_head_visibility").putExtra("chat_head_status", false));
        broadcastManager.unregisterReceiver(roomReceiver);
        broadcastManager.unregisterReceiver(connectionReceiver);
        broadcastManager.unregisterReceiver(roomCloseReceiver);
        broadcastManager.registerReceiver(roomReceiver, new IntentFilter("broadcast_room"));
        broadcastManager.registerReceiver(connectionReceiver, new IntentFilter("broadcast_connection_state"));
        broadcastManager.registerReceiver(roomCloseReceiver, new IntentFilter("broadcast_room_close"));

        super.onStart();
    }

    @Override
    public void onStop() {

        AppState.INSTANCE.getOpenActivity().remove(this.getClass().getSimpleName());

        // Only the last activity to stop sets the all-closed flag.
        if (AppState.INSTANCE.getOpenActivity().size() == 0) {
            AppState.INSTANCE.setAllActivitiesClosed(true);
        }

        super.onStop();

        // Sent after the open-activity list and flag are updated, so receivers read the new state.
        Intent intentBroadcast = new Intent("broadcast_chat_head")
                .putExtra("BROADCAST_TYPE", "ACTIVITY_STATE");
        broadcastManager.sendBroadcast(intentBroadcast);
    }

}
