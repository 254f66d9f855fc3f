/*
 * Shows the chat connection state as a coloured status bar with an optional spinner and a text
 * label. The current state is read from the ChatConnectionManager singleton in onStart, and later
 * changes arrive as local broadcasts on "broadcast_connection_state", carrying the state in the
 * "state" extra. Both paths go through updateState. The receiver is registered in onStart and
 * removed only in onDestroy, so the bar keeps updating while the activity is stopped.
 */
package app.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galribex.livechat.R;

import app.chat.connection.ChatConnectionManager;

public class ConnectionStatusActivity extends AppCompatActivity {
    /**
     * These views are not assigned here. While statusBar is null, updateState ignores every state.
     * Once statusBar is set, progressBar and statusText must also be set.
     */
    public RelativeLayout statusBar;
    public ProgressBar progressBar;
    public TextView statusText;
    public LocalBroadcastManager broadcastManager;

    public ConnectionStatusActivity() {
    }

    /**
     * Matches the exact, case-sensitive strings below. A null or unknown state leaves the bar as
     * it was.
     */
    public void updateState(String newState) {
        if (newState != null && statusBar != null) {
            if (newState.equals("Authenticating")) {
                statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText("Authenticating");
                statusBar.setVisibility(View.VISIBLE);
            } else if (newState.equals("Disconnected")) {
                statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                progressBar.setVisibility(View.GONE);
                statusText.setText("Disconnected");
                statusBar.setVisibility(View.VISIBLE);
            } else if (newState.equals("Connecting")) {
                statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorYellow));
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText("Connecting");
                statusBar.setVisibility(View.VISIBLE);
            } else if (newState.equals("Authenticated")) {
                statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
                progressBar.setVisibility(View.GONE);
                statusText.setText("Authenticated");
                statusBar.setVisibility(View.GONE);
            } else if (newState.equals("Connected")) {
                statusBar.setVisibility(View.GONE);
            }
        }
    }

    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "state" extra gives null, which updateState ignores.
            String chatStatus = intent.getStringExtra("state");
            updateState(chatStatus);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // * - Create Local broadcastManager
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver that onStart registered.
        broadcastManager.unregisterReceiver(this.connectionReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Applies the state the manager already holds, so the bar is right before any broadcast
        // arrives.
        updateState(ChatConnectionManager.getInstance().connectionState);
        // Unregistering first means a repeated onStart never registers the same receiver twice.
        broadcastManager.unregisterReceiver(connectionReceiver);
        broadcastManager.registerReceiver(connectionReceiver, new IntentFilter("broadcast_connection_state"));
        super.onStart();
    }
}
