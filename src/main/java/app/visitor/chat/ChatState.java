/*
 * Keeps the process-wide chat state in a one-constant enum, so every caller shares the same
 * fields. The session, visitor info, room and message store are created lazily by their getters
 * and dropped by reset(). config and theme are JSON objects read by the getters, which fall back
 * to defaults when a value is absent or malformed. stopChat() tears down the room and stops
 * VpChatService, and broadcastStatus() announces events through the context held in contextHolder.
 */
package app.visitor.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import context.holder.ContextHolder;
import chat.model.ChatRoom;
import chat.model.MessageHistory;
import chat.model.Visitor;
import com.pixplicity.easyprefs.library.Prefs;

import com.solleto.wg_visitor_panel_core.VpChatService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public enum ChatState {

    INSTANCE;

    public static final String TAG = ChatState.class.getSimpleName();
    public Visitor session;
    public VisitorInfo visitorInfo;
    public ChatRoom chatRoom;
    public MessageHistory messageStore;

    public boolean active;
    /**
     * ready starts true, and reset() sets it back to true.
     */
    public boolean ready = true;
    public String roomId;
    public String siteKey;
    /**
     * -1 is the starting value, and reset() restores it.
     */
    public int currentLang = -1;
    public boolean notificationsEnabled = true;
    public String statusText = "";
    public boolean galriBexVisible = true;
    public boolean askOverlayPermission = true;

    //all booleans are by default false
    public boolean open;
    public boolean busy = false;
    public boolean sessionStarted = false;
    public JSONObject config = null;
    public JSONObject theme = null;
    public ContextHolder contextHolder;
    public View.OnClickListener clickListener;

    ChatState() {
        new HashMap<>();
    }

    /**
     * Does nothing when context is null. Otherwise it clears statusText and stops the service
     * either way, but sends the room-ending message and leaves only when the shared connection is
     * authenticated and the room is joined.
     */
    public void stopChat(Context context) {

        if (context != null) {
            statusText = "";
            // The conditions are checked left to right, so a null connection stops the check
            // before isAuthenticated is called.
            if (ChatConnection.getInstance().connection != null && ChatConnection.getInstance().connection.isAuthenticated() && getChatRoom() != null && getChatRoom().mucChat != null && getChatRoom().mucChat.isJoined()) {
                try {
                    // The date pattern comes from a string resource, and Locale.US keeps the
                    // formatted digits independent of the device language.
                    SimpleDateFormat formatter = new SimpleDateFormat(context.getString(com.galribex.visitorpanel.R.string.yyyy_mm_dd), Locale.US);
                    String date = formatter.format(new Date());
                    // Every comma in the formatted date becomes "T".
                    date = date.replaceAll(",", "T");
                    // The message must be sent before leave(), while the room is still joined.
                    getChatRoom().sendMessage("[destroy room]", getChatRoom().getWorkspaceId(), getChatRoom().visitor.uniqueId, "0", "0", date, true, true);
                    getChatRoom().mucChat.leave();
                } catch (Exception e) {
                    // Any failure in sending or leaving is swallowed, so the service is still
                    // stopped below.
                    e.getMessage();
                }

            }
            context.stopService(new Intent(context, VpChatService.class));

        }
    }

    /**
     * contextHolder must be set before the first call, or a NullPointerException is thrown; a null
     * context inside it only skips the broadcast.
     */
    public void broadcastStatus(ChatEvent event) {

        String extVal = event + "";
        Intent intent = new Intent("VpChatService");
        // The enum is put as a Serializable extra, so receivers read it back with
        // getSerializableExtra.
        intent.putExtra("status", event);
        Context c = contextHolder.context;
        if (c != null)
            LocalBroadcastManager.getInstance(c).sendBroadcast(intent);

    }

    /**
     * Clears the model objects and room settings. config, theme, contextHolder, statusText, open,
     * busy, sessionStarted and askOverlayPermission keep their values, and the lazy getters
     * rebuild the cleared objects on next use.
     */
    public void reset(){
        session = null;
        visitorInfo = null;
        chatRoom = null;
        messageStore = null;

        active = false;
        ready = true;

        roomId = null;
        siteKey = null;
        currentLang = -1;
        notificationsEnabled = true;
        galriBexVisible = true;
    }

    public String getAppName() {

        try {
            if(config != null) {
                // Site-specific values live under config[siteKey]. A missing key or field raises
                // JSONException, and the method then returns "Demo App", as it does when config is
                // null.
                JSONObject jsonObj=config.getJSONObject(siteKey);
                return jsonObj.getString("ApplicationName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "Demo App";
    }

    /**
     * Reads theme.agentMessage.avatar as text and parses it to an int. A missing theme, a missing
     * key or non-numeric text all give 0.
     */
    public int getAgentAvatar() {

        try {
            if(theme!= null) {
                JSONObject jsonObj = theme.getJSONObject("agentMessage");
                return Integer.parseInt(jsonObj.getString("avatar"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Works like getAgentAvatar, but reads from theme.visitorMessage.
     */
    public int getVisitorAvatar() {

        try {
            if(theme!= null) {
                JSONObject jsonObj = theme.getJSONObject("visitorMessage");
                return Integer.parseInt(jsonObj.getString("avatar"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Returns the link from config and saves it in preferences. When config has none, it returns
     * the last saved link, or "" if nothing was saved.
     */
    public String getDomainNameLink() {

        String link = "";

        try {
            if(config != null) {
                config.getJSONObject(siteKey).optString("DomainNameLink");
                link = config.getJSONObject(siteKey).optString("DomainNameLink");
                if (!link.equals("")) {
                    SharedPreferences preferences = Prefs.preferences;
                    // Prefs.preferences must be initialized before this call, or a
                    // RuntimeException is thrown on either path.
                    if (preferences == null) {
                        throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("DomainNameLink", link);
                    editor.apply();
                    return link;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (link.equals("")) {
            // fall back to the last stored link
            SharedPreferences preferences = Prefs.preferences;
            if (preferences == null) {
                throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
            }
            return preferences.getString("DomainNameLink", "");
        }
        return "";
    }

    /**
     * Unlike the avatars, navigationLogo is read from the top level of theme.
     */
    public int getNavigationLogo() {

        try {
            if(theme!= null) {
                JSONObject jsonObj = theme;
                return Integer.parseInt(jsonObj.getString("navigationLogo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Created on first use and kept until reset().
     */
    public VisitorInfo getVisitorInfo() {
        if (visitorInfo == null) {
            visitorInfo = new VisitorInfo();
        }
        return visitorInfo;
    }

    /**
     * Returns "" when config is null or has no PrivacyLink for siteKey.
     */
    public String getPrivacyLink() {

        try {
            if(config != null) {
                JSONObject jsonObj = config.getJSONObject(siteKey);
                return jsonObj.getString("PrivacyLink");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ChatRoom getChatRoom() {
        if (chatRoom == null) {
            chatRoom = new ChatRoom();
        }
        return chatRoom;
    }

    /**
     * Falls back to "#202A45" when theme is null or has no themeColor.
     */
    public String getThemeColor () {

        try {
            if (theme != null) {
                JSONObject jsonObj = theme;
                return jsonObj.getString("themeColor");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#202A45";
    }

    public MessageHistory getMessageStore() {
        if (messageStore == null) {
            messageStore = new MessageHistory();
        }
        return messageStore;
    }

    /**
     * On first use, creates a placeholder Visitor from two empty strings and 100.
     */
    public Visitor getSession() {

        if (session == null) {
            session = new Visitor("", "", 100);
        }
        return session;
    }
}
