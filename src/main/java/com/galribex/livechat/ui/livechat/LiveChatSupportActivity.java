/*
 * Runs the visitor side of a live support chat. On creation it picks a language key from saved
 * preferences, writes per-language text settings and a colour and avatar theme into the shared
 * ChatState singleton, sets the window's layout direction from that configuration, and installs a
 * stop-chat click listener on ChatState. Chat lifecycle events then arrive through onEvent, which
 * records the latest event and either refreshes the options menu or closes the screen. The menu's
 * stop item confirms with a dialog, releases any video call for the current room and ends the
 * chat, while chat notifications are held off only while the screen is resumed.
 */
package com.galribex.livechat.ui.livechat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.visitorpanel.ChatFragment;

import app.ui.ConnectionActivity;
import app.notification.SupportNotifier;
import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatState;
import d.f.a.callback.ChatListener;
import app.visitor.chat.dialog.DialogClickListener;
import app.videocall.VideoCallManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatSupportActivity extends ConnectionActivity implements ChatListener {

    /**
     * Set when a GREETING event arrives; nothing in this class clears it, so afterwards
     * onPrepareOptionsMenu can show the stop item unless the chat is offline.
     */
    public boolean greeted;

    /**
     * Found in onCreate from the inflated layout; the stop menu item treats null as no chat
     * running and shows a toast instead.
     */
    public Fragment chatFragment;

    /**
     * Last chat event seen, either from onEvent or set to MANUAL_CLOSE by the stop listener;
     * onPrepareOptionsMenu reads it to hide the stop item while OFFLINE.
     */
    public ChatEvent chatState;

    /**
     * Kept so onDestroy can tell whether ChatState still holds this instance's listener.
     */
    private View.OnClickListener stopChatClickListener;
    /**
     * Returns the stored language code, or an empty string when none has been saved; onCreate
     * treats anything other than "ar" or "en" as English and leaves the locale alone.
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("language_preference", 0);
        return prefs.getString("language_key", "");
    }
    /**
     * Replaces the app resources' locale and layout direction with those of lang; for example,
     * "ar" gives a right-to-left configuration.
     */
    public static void setLocale(Context mContext, String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // A repeated call with the code already in effect leaves the configuration untouched.
        if (!conf.locale.equals(myLocale)) {
            conf.locale = myLocale;
            conf.setLayoutDirection(myLocale);
            res.updateConfiguration(conf, dm);
        }
    }

    /**
     * DND, IGNORE, AUTO_CLOSE, VP_SERVICE_CLOSE and VP_SERVICE_CLOSE_ON_ERROR close the screen.
     * GREETING and OFFLINE rebuild the menu so onPrepareOptionsMenu can show or hide the stop
     * item. INITIALIZING, FIRST_MESSAGE and MANUAL_CLOSE are only recorded.
     */
    @Override
    public void onEvent(ChatEvent chatEvent) {
        this.chatState = chatEvent;
        if(chatEvent == ChatEvent.INITIALIZING){

        } else if(chatEvent == ChatEvent.GREETING){
            greeted = true;
            supportInvalidateOptionsMenu();
        } else if(chatEvent == ChatEvent.FIRST_MESSAGE){

        } else if(chatEvent == ChatEvent.DND){
            finish();
        } else if(chatEvent == ChatEvent.IGNORE){
            finish();
        } else if(chatEvent == ChatEvent.AUTO_CLOSE){
            finish();
        } else if(chatEvent == ChatEvent.MANUAL_CLOSE){

        } else if(chatEvent == ChatEvent.VP_SERVICE_CLOSE){
            finish();
        } else if (chatEvent == ChatEvent.OFFLINE){
            supportInvalidateOptionsMenu();
        } else if(chatEvent == ChatEvent.VP_SERVICE_CLOSE_ON_ERROR){
            finish();
        }
    }

    /**
     * Writes to the same preference file and key that getSavedLanguage reads; commit writes
     * synchronously.
     */
    public void saveLanguage(String language) {
        SharedPreferences.Editor editor = getSharedPreferences("language_preference", 0).edit();
        editor.putString("language_key", language);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*----------- updating configuration of chat app ---------------*/
        if (getSavedLanguage(this).equals("ar")){
            // siteKey selects which entry of the config object built below is used, for example
            // for the RTL flag; an unknown or empty saved code falls back to "en" and keeps the
            // current locale.
            ChatState.INSTANCE.siteKey = "ar";
            setLocale(this,"ar");

        } else if (getSavedLanguage(this).equals("en")){
            ChatState.INSTANCE.siteKey = "en";
            setLocale(this,"en");
        }else{
            ChatState.INSTANCE.siteKey = "en";
        }
        /*--- setting configuration ---*/
        JSONObject jsonObjectEn = new JSONObject();
        JSONObject jsonObjectAr = new JSONObject();
        // Builds a config object keyed by "en" and "ar". The privacy and domain entries are
        // written only when the package name contains one of two known substrings, so other
        // packages get neither. RTL is stored as the text "true" or "false" and parsed later with
        // Boolean.parseBoolean.
        try {
            if (getApplication().getPackageName().contains("com.galribex.livechat")) {
                jsonObjectEn.put("PrivacyLink", "https://www.chatvendor.example/privacy-policy");
                jsonObjectEn.put("DomainNameLink", "chatvendor.example");

                jsonObjectAr.put("PrivacyLink", "https://www.chatvendor.example/privacy-policy");
                jsonObjectAr.put("DomainNameLink", "chatvendor.example");
            } else if (getApplication().getPackageName().contains("com.dealereprocess.livechat")) {
                jsonObjectEn.put("PrivacyLink", "https://autoclient.example/privacy_policy/");
                jsonObjectEn.put("DomainNameLink", "autoclient.example");

                jsonObjectAr.put("PrivacyLink", "https://autoclient.example/privacy_policy/");
                jsonObjectAr.put("DomainNameLink", "autoclient.example");
            }
            jsonObjectEn.put("RTL", "false");
            jsonObjectEn.put("ApplicationName", "Visitor Panel");
            jsonObjectAr.put("RTL", "true");
            jsonObjectAr.put("ApplicationName", "لوحة الزائر");
            JSONObject jsonObjectConfig = new JSONObject();
            jsonObjectConfig.put("en", jsonObjectEn);
            jsonObjectConfig.put("ar", jsonObjectAr);
            jsonObjectConfig.toString();
            ChatState.INSTANCE.config = jsonObjectConfig;
        } catch (Exception e) {

        }
        /*----------- setting theme configuration ---------------*/
        JSONObject agentConfig = new JSONObject();
        // Theme values are resource strings looked up by id. The agent background, agent avatar,
        // navigation logo and theme colour differ by package, while the visitor settings and chat
        // head colour are shared.
        JSONObject visitorConfig = new JSONObject();
        JSONObject themeConfig = new JSONObject();
        try {
            agentConfig.put("textColor", this.getResources().getString(2131689996));
            agentConfig.put("linkTextColor", this.getResources().getString(2131689731));

            visitorConfig.put("backgroundColor", this.getResources().getString(2131689555));
            visitorConfig.put("textColor", this.getResources().getString(2131689985));
            visitorConfig.put("avatar", 2131231063);
            visitorConfig.put("linkTextColor", this.getResources().getString(2131689731));

            themeConfig.put("chatHeadColor", this.getResources().getString(2131689983));

            if (getApplication().getPackageName().contains("com.galribex.livechat")) {
                agentConfig.put("backgroundColor", this.getResources().getString(2131689983));
                agentConfig.put("avatar", 2131230811);

                themeConfig.put("navigationLogo", 2131231067);
                themeConfig.put("themeColor", this.getResources().getString(2131689931));

            } else if (getApplication().getPackageName().contains("com.dealereprocess.livechat")) {
                agentConfig.put("avatar", 2131230860);
                agentConfig.put("backgroundColor", this.getResources().getString(2131689930));
                themeConfig.put("navigationLogo", 2131230861);
                themeConfig.put("themeColor", this.getResources().getString(2131689930));
            }

            themeConfig.put("shouldShowTimeStamp", true);

            themeConfig.put("agentMessage", agentConfig);
            themeConfig.put("visitorMessage", visitorConfig);

            // The theme is assigned only after every lookup and put has succeeded; any exception
            // leaves ChatState.theme as it was.
            ChatState.INSTANCE.theme = themeConfig;
            themeConfig.toString();
        } catch (Exception e){

        }
        if(ChatState.INSTANCE.getAppName() != null){
            setTitle(ChatState.INSTANCE.getAppName());
        }
        // Layout direction follows the "RTL" flag of the selected language's configuration
        boolean rtl;
        try {
            if (ChatState.INSTANCE.config != null) {
                rtl = Boolean.parseBoolean(ChatState.INSTANCE.config.getJSONObject(ChatState.INSTANCE.siteKey).getString("RTL"));
            } else {
                rtl = false;
            }
        } catch (JSONException e) {
            // A missing entry for siteKey, or a missing RTL field, lands here and falls back to
            // left-to-right.
            e.printStackTrace();
            rtl = false;
        }
        if (rtl) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Stored on ChatState rather than attached to a view in this class. With a chat open, it
        // confirms, stops the chat and resets the chat fragment to show only the start button,
        // leaving this screen open. Otherwise it behaves like Back.
        ChatState.INSTANCE.clickListener = stopChatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ChatState.INSTANCE.open){
                    ViewUtils.showConfirmDialog(LiveChatSupportActivity.this, new DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ChatState.INSTANCE.stopChat(LiveChatSupportActivity.this);
                            ChatFragment chatFragment = (ChatFragment)getSupportFragmentManager().findFragmentById(R.id.chatFragment);
                            chatFragment.disableCalling();
                            chatFragment.dismissProgress();
                            chatFragment.startChatButton.setVisibility(View.VISIBLE);
                            chatFragment.chatLayout.setVisibility(View.GONE);
                            chatFragment.offlineLayout.setVisibility(View.GONE);
                            chatState = ChatEvent.MANUAL_CLOSE;
                        }
                    });
                } else {
                    onBackPressed();
                }
            }
        };
        // The ChatState config, theme and listener are all set before this inflation, which
        // creates the chat fragment looked up below.
        setContentView(R.layout.activity_live_chat);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.chat));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Changing the Language
        String language = getResources().getConfiguration().locale.toString();
        // Only a first run with nothing saved records the device locale; for example, "ar_EG"
        // saves "ar", and any language other than Arabic or English saves nothing. Because this
        // runs after the siteKey choice above, the saved value takes effect from the next
        // onCreate.
        if(getSavedLanguage(this).equals("")) {
            if(language.startsWith("ar")) {
                saveLanguage("ar");
            } else if(language.startsWith("en")){
                saveLanguage("en");
            }
        }
        LocalBroadcastManager.getInstance(this);
        // Must follow setContentView, since the fragment comes from the inflated layout.
        chatFragment = getSupportFragmentManager().findFragmentById(R.id.chatFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_chat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * After confirmation, stop releases the current room's video call before stopping the chat and
     * closing the screen; removeInstance runs even when no instance was registered for the room.
     * Home just closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stopChat:
                if (chatFragment != null) {
                    ViewUtils.showConfirmDialog(LiveChatSupportActivity.this, new DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A null chat id skips the video-call cleanup but still stops the
                            // chat.
                            String roomId = ChatState.INSTANCE.getChatRoom().chatId;
                            if (roomId != null) {
                                if (VideoCallManager.instances.containsKey(roomId))
                                    VideoCallManager.instances.get(roomId).release();
                                VideoCallManager.removeInstance(roomId);
                            }
                            ChatState.INSTANCE.stopChat(LiveChatSupportActivity.this);
                            finish();

                        }
                    });
                } else {
                    Toast.makeText(this,getString(R.string.no_ongoing_chat), Toast.LENGTH_LONG).show();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears any posted chat notification and turns the notifier flag off while this screen is in
     * front; onPause turns it back on.
     */
    @Override
    public void onResume() {
        SupportNotifier.INSTANCE.cancelNotification(this);
        SupportNotifier.INSTANCE.setNotification(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        SupportNotifier.INSTANCE.setNotification(true);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears ChatState's listener only if it is still this instance's, so a listener installed
        // by a newer instance is kept.
        if (ChatState.INSTANCE.clickListener == stopChatClickListener) {
            ChatState.INSTANCE.clickListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem stopChat = menu.findItem(R.id.stopChat);
        // OFFLINE takes precedence and hides the stop item even after a greeting; before either
        // event, the item keeps the visibility it was inflated with.
        if(chatState == ChatEvent.OFFLINE){
            stopChat.setVisible(false);
        } else if (greeted){
            stopChat.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
