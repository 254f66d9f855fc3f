/*
 * Hosts a call fragment in a title-less window that shows over the lock screen and keeps the
 * screen on. onCreate reads the launch extras and takes one of four paths: re-add an existing
 * fragment found by tag, continue an outgoing call, answer as receiver, or start a new call from
 * the chat and website ids. Each path finishes with a toast when a required extra is missing.
 * onDestroy can hand a received call to a floating view by local broadcast, and the static
 * isInForeground flag is set on resume and cleared only on destroy.
 */
package com.galribex.wg_voip_library.rtccall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galribex.visitorpanel.R;

import app.voip.call.CallFragment;

public class CallActivity extends AppCompatActivity {
    /**
     * Created in onCreate; it stays null when an existing fragment is re-added.
     */
    public CallFragment callFragment;
    /**
     * broadcastOnDestroy starts false and must be set true for onDestroy to send the floating-view
     * broadcast.
     */
    public boolean isReceiver, shouldContinue, broadcastOnDestroy = false;
    public String peerId, chatId;
    public int userType;
    /**
     * Static, so it can be checked without an instance; it is true from onResume until onDestroy,
     * so it stays true while the activity is paused or stopped.
     */
    public static boolean isInForeground = false;
    /**
     * Starts as an empty string, but Bundle.getString replaces it with null when the extras lack
     * "myJson".
     */
    public String myJson = "";

    /**
     * Factory for the hosted fragment; a subclass can override it to supply a different
     * CallFragment.
     */
    public CallFragment createCallFragment() {
        return new CallFragment();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window mWindow = getWindow();
        View v = mWindow.getDecorView();
        // Relies on the decor view already having WindowManager layout params, which holds once it
        // is attached.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
        // Pins the window to the top-start corner.
        lp.gravity = Gravity.TOP | Gravity.START;
        getWindowManager().updateViewLayout(v, lp);
    }

    @Override
    public void onBackPressed() {
        // Back closes the call screen outright instead of popping the fragment back stack that
        // onCreate adds to.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isReceiver = bundle.getBoolean("isReceiver", false);
            peerId = bundle.getString("peer_id");
            myJson = bundle.getString("myJson");
        }
        // Read straight from the intent, so this works even when getExtras returned null.
        shouldContinue = getIntent().getBooleanExtra("shouldContinue", false);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the call screen wake the device and appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_call);
        // A fragment already registered under the tag is re-added instead of a new one being
        // built, and this check comes before every other path.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CallFragment.TAG);
        if (fragment != null) {
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of the change not being kept on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(CallFragment.TAG).commitAllowingStateLoss();
        } else if (shouldContinue) {
            if (peerId == null) {
                Toast.makeText(this, "Something went wrong! Please Try again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // bundle is non-null here, because peerId is read only from the extras and was checked
            // first.
            chatId = bundle.getString("Chat_Id");
            userType = bundle.getInt("userType");
            callFragment = createCallFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putBoolean("isReceiver", false);
            fragmentArguments.putString("peer_id", peerId);
            fragmentArguments.putString("Chat_Id", chatId);
            fragmentArguments.putString("myJson", myJson);
            fragmentArguments.putBoolean("shouldContinue", shouldContinue);
            callFragment.setArguments(fragmentArguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, callFragment).addToBackStack(CallFragment.TAG).commitAllowingStateLoss();

        } else if (isReceiver) {
            // isReceiver can only be true when extras existed, so bundle is non-null here.
            chatId = bundle.getString("Chat_Id");
            userType = bundle.getInt("userType");
            if (peerId == null) {
                Toast.makeText(this, "Something went wrong! Please Try again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            callFragment = createCallFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putBoolean("isReceiver", true);
            fragmentArguments.putString("peer_id", peerId);
            fragmentArguments.putString("Chat_Id", chatId);
            fragmentArguments.putInt("userType", userType);
            fragmentArguments.putString("myJson", myJson);
            // rejoin defaults to false when the launcher did not set it.
            fragmentArguments.putBoolean("rejoin", bundle.getBoolean("rejoin", false));
            callFragment.setArguments(fragmentArguments);
            // Unlike the other paths, this transaction is not added to the back stack.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, callFragment).commitAllowingStateLoss();

        } else {
            // Without extras there are no ids to start a call with.
            if (bundle == null) {
                Toast.makeText(this, "Something went wrong! Please Try again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            chatId = bundle.getString("Chat_Id");
            String conversationType = bundle.getString("conversationType");
            String websiteId = bundle.getString("WebsiteId");
            userType = bundle.getInt("userType");
            // The website id and conversation type are both required; a missing chat id is passed
            // on as null.
            if (websiteId == null || conversationType == null) {
                Toast.makeText(this, "Something went wrong! Please Try again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            callFragment = createCallFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putString("Chat_Id", chatId);
            fragmentArguments.putString("conversationType", conversationType);
            // Concatenating "" leaves the already non-null string unchanged.
            fragmentArguments.putString("WebsiteId", websiteId + "");
            fragmentArguments.putInt("userType", userType);
            fragmentArguments.putString("myJson", myJson);
            fragmentArguments.putBoolean("isReceiver", false);
            callFragment.setArguments(fragmentArguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, callFragment).addToBackStack(CallFragment.TAG).commitAllowingStateLoss();

        }
    }

    @Override
    public void onDestroy() {
        // Only a received call with a known peer is handed off; it passes the same ids, marked
        // isReceiver false.
        if (isReceiver && peerId != null && broadcastOnDestroy) {
            Intent params = new Intent("broadcast_video_floating_view");
            Bundle bundle = new Bundle();
            bundle.putString("peer_id", peerId);
            bundle.putString("Chat_Id", chatId);
            bundle.putInt("userType", userType);
            bundle.putString("myJson", myJson);
            bundle.putBoolean("isReceiver", false);
            params.putExtra("Arguments", bundle);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(params);
        }
        super.onDestroy();
        // Cleared on destroy, not on pause or stop.
        isInForeground = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
