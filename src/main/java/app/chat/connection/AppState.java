/*
 * Process-wide mutable state kept in one enum constant, so every caller reads and writes the same
 * fields through AppState.INSTANCE: the logged-in user, break status, screen tracking,
 * notification and sound toggles and UI mode flags. The constructor and flush() assign the same
 * defaults to the same set of fields, so flush() puts those fields back to their startup values
 * without creating a new instance. Some fields are outside that set and keep their values across
 * flush(). The two background flags are also written to SharedPreferences, and the collection
 * getters create their objects on first use.
 */
package app.chat.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galribex.livechat.MainService;

import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.notify.ChatMessageHandler;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The enum constant is built once, when the class is first initialized, which makes INSTANCE the
 * only AppState there is.
 */
public enum AppState {
    INSTANCE;

    /**
     * Key for the background agents panel flag, written by setBackgroundAgentsPanel to the private
     * preferences file named after MainService's simple name.
     */
    public static final String OP_BG = "op_bg";
    /**
     * Key for the background QA flag, written by setBackgroundQA to the same preferences file as
     * OP_BG.
     */
    public static final String QA_BG = "qa_bg";

    public boolean isBuzzSoundEnabled = true;
    public boolean serviceRunning = false;
    public boolean applicationOnline = false;
    public ChatMessageHandler invitationlistener;
    public boolean isPendingBreak = false;
    /**
     * -1 means no break id is set. BreakResponseHandler also treats a server breakId of -1 as a
     * failed break request.
     */
    public int breakId= -1;
    public StaffUser user;
    public ChatRoom2 transferChat;
    public boolean forcedLogout;
    public long timeDifference;
    public boolean notificationLIR;
    public boolean notificationOp;
    public boolean notificationHybrid;
    public boolean soundLIR;
    public boolean soundOp;
    public int websiteCannedMessage;
    /**
     * These are static, so they belong to the class rather than the instance; neither the
     * constructor nor flush() resets them, and they stay 0 until something assigns them.
     */
    public static int device_width=0;
    public static int device_height=0;

    public boolean soundHybrid;
    /**
     * This switch, the hybrid chat switch and the WebRTC flag are not reset by flush(), so they
     * keep their values across a flush.
     */
    public boolean isStartChattingSwitchEnabled=false;
    public boolean isHybridChatSwitchEnabled=false;
    public boolean isChatHeadEnabled=true;
    public boolean isGridViewEnabled=false;
    public boolean isWebRtcEnabled=false;
    public boolean askChatHeadPermission=true;

    public MenuSection currentScreen;
    public MenuSection previousScreen;
    /**
     * Null after construction and after flush(); getTutorialList() creates an empty queue on first
     * call.
     */
    public ConcurrentLinkedQueue<Object> tutorialList;
    /**
     * Null after construction and after flush(); getOpenActivity() creates an empty set on first
     * call.
     */
    public HashSet<String> openActivity;
    public boolean isBackground;

    /**
     * Field initializers run before this body, so the values assigned here are the ones that
     * stand, even for fields declared further down with their own initializers.
     */
    AppState() {
        isPendingBreak = false;
        breakId = -1;
        transferChat = null;
        forcedLogout = false;
        this.backgroundQA = false;
        this.backgroundAgentsPanel = false;
        this.serviceRunning = false;
        this.applicationOnline = false;
        this.user = null;
        this.currentUITakeOver = false;
        this.currentUITraining = false;
        this.tabletUI = false;
        this.invitationlistener = null;
        this.currentScreen = null;
        this.previousScreen = null;
        this.tutorialList = null;
        openActivity = null;
        this.isBackground=false;
        this.timeDifference =0;
        this.notificationLIR=false;
        this.notificationHybrid=false;
        this.notificationOp=false;
        this.soundLIR=false;
        this.soundHybrid=false;
        this.soundOp=false;
        this.websiteCannedMessage=0;
        this.isChatHeadEnabled=true;
        this.askChatHeadPermission=true;
        this.isGridViewEnabled=false;
    }

    /**
     * After this call the lazy collections and the invitation listener are null, so the next
     * getter call builds fresh empty ones, while callers still holding the old objects keep them.
     * Values already written to SharedPreferences by the background setters are not cleared.
     * isBuzzSoundEnabled, the two chatting switches, isWebRtcEnabled, agentsPanelRunning and
     * allActivitiesClosed are left unchanged.
     */
    public void flush(){
        isPendingBreak = false;
        breakId = -1;
        transferChat = null;
        forcedLogout = false;
        this.backgroundQA = false;
        this.backgroundAgentsPanel = false;
        this.serviceRunning = false;
        this.applicationOnline = false;
        this.user = null;
        this.currentUITakeOver = false;
        this.currentUITraining = false;
        this.tabletUI = false;
        this.invitationlistener = null;
        this.currentScreen = null;
        this.previousScreen = null;
        this.tutorialList = null;
        openActivity = null;
        this.isBackground=false;
        this.timeDifference =0;
        this.notificationLIR=false;
        this.notificationHybrid=false;
        this.notificationOp=false;
        this.soundLIR=false;
        this.soundHybrid=false;
        this.soundOp=false;
        this.websiteCannedMessage=0;
        this.isChatHeadEnabled=true;
        this.askChatHeadPermission=true;
        this.isGridViewEnabled=false;
    }

    /**
     * Returns false when there is no active network at all. Otherwise it returns true for both a
     * connected and a still-connecting network, so true does not guarantee that traffic can flow
     * yet.
     */
    public boolean IsInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public int getBreakId() {
        return breakId;
    }

    public MenuSection getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Never returns null: the first call after construction or flush() creates the set, and later
     * calls return that same set.
     */
    public HashSet<String> getOpenActivity() {
        if(openActivity == null){
            openActivity = new HashSet<String>();
        }
        return openActivity;
    }

    /**
     * The context is used only when the handler is created; later calls return the existing
     * handler and ignore their argument until flush() clears it.
     */
    public ChatMessageHandler getOrCreateInvitationListener(Context context){
        if(invitationlistener == null){
            invitationlistener = new ChatMessageHandler(context);
        }
        return invitationlistener;
    }

    public MenuSection getPreviousScreen() {
        return previousScreen;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public ChatRoom2 getTransferChat() {
        return transferChat;
    }

    /**
     * Lazy like getOpenActivity(): it creates an empty queue when the field is null, including
     * after setTutorialList(null).
     */
    public ConcurrentLinkedQueue<Object> getTutorialList() {
        if(tutorialList == null) tutorialList = new ConcurrentLinkedQueue<Object>();
        return tutorialList;
    }

    public StaffUser getUser() {
        return user;
    }

    public int getWebsiteCannedMessage() {
        return websiteCannedMessage;
    }

    /**
     * agentsPanelRunning is set directly by its setter and also becomes true when
     * setBackgroundAgentsPanel is called with true; flush() does not reset it.
     */
    public boolean isAgentsPanelRunning() {
        return agentsPanelRunning;
    }

    public boolean isAllActivitiesClosed() {
        return allActivitiesClosed;
    }

    public boolean isApplicationOnline() {
        return applicationOnline;
    }

    public boolean isAskChatHeadPermission() {
        return askChatHeadPermission;
    }

    public void setAskChatHeadPermission(boolean askChatHeadPermission) {
        this.askChatHeadPermission = askChatHeadPermission;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isBackgroundAgentsPanel() {
        return backgroundAgentsPanel;
    }

    public boolean isBackgroundQA() {
        return backgroundQA;
    }

    public boolean isBuzzSoundEnabled() {
        return isBuzzSoundEnabled;
    }

    public boolean isChatHeadEnabled() {
        return isChatHeadEnabled;
    }

    public boolean isCurrentUITakeOver() {
        return currentUITakeOver;
    }

    public boolean isCurrentUITraining() {
        return currentUITraining;
    }

    public boolean isForcedLogout() {
        return forcedLogout;
    }

    public boolean isGridViewEnabled() {
        return isGridViewEnabled;
    }

    public boolean isHybridChatSwitchEnabled() {
        return isHybridChatSwitchEnabled;
    }

    public boolean isNotificationHybrid() {
        return notificationHybrid;
    }

    public boolean isNotificationLIR() {
        return notificationLIR;
    }

    public boolean isNotificationOp() {
        return notificationOp;
    }

    public boolean isPendingBreak() {
        return isPendingBreak;
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }

    public boolean isSoundHybrid() {
        return soundHybrid;
    }

    public boolean isSoundLIR() {
        return soundLIR;
    }

    public boolean isSoundOp() {
        return soundOp;
    }

    public boolean isStartChattingSwitchEnabled1() {
        return isStartChattingSwitchEnabled;
    }

    public boolean isTabletUI() {
        return tabletUI;
    }

    public boolean isWebRtcEnabled() {
        return isWebRtcEnabled;
    }

    public void setAgentsPanelRunning(boolean agentsPanelRunning) {
        this.agentsPanelRunning = agentsPanelRunning;
    }

    public void setAllActivitiesClosed(boolean allActivitiesClosed) {
        this.allActivitiesClosed = allActivitiesClosed;
    }

    public void setApplicationOnline(boolean applicationOnline) {
        this.applicationOnline = applicationOnline;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * A true value also forces agentsPanelRunning to true, while false leaves it as it was. For
     * example, calling this with false and a context writes false under OP_BG and updates
     * backgroundAgentsPanel, and agentsPanelRunning keeps its previous value.
     */
    public void setBackgroundAgentsPanel(boolean backgroundAgentsPanel,Context context) {
        if(backgroundAgentsPanel) this.agentsPanelRunning = true;
        // Readers of this flag must open the preferences file under the same name, MainService's
        // simple class name, to see the stored value.
        SharedPreferences sp = context.getSharedPreferences(MainService.class.getSimpleName(), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(OP_BG,backgroundAgentsPanel);
        // apply() updates the in-memory preferences at once and schedules the disk write; commit()
        // then writes synchronously on the calling thread.
        editor.apply();
        editor.commit();
        this.backgroundAgentsPanel = backgroundAgentsPanel;
    }

    /**
     * Same persistence as setBackgroundAgentsPanel but under QA_BG, and no other flag is touched.
     */
    public void setBackgroundQA(boolean backgroundQA, Context context) {
        SharedPreferences sp = context.getSharedPreferences(MainService.class.getSimpleName(), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(QA_BG,backgroundQA);
        editor.apply();
        editor.commit();
        this.backgroundQA = backgroundQA;
    }

    public void setBreakId(int breakId) {
        this.breakId = breakId;
    }

    public void setBuzzSoundEnabled(boolean buzzSoundEnabled) {
        isBuzzSoundEnabled = buzzSoundEnabled;
    }

    public void setChatHeadEnabled(boolean chatHeadEnabled) {
        isChatHeadEnabled = chatHeadEnabled;
    }

    public void setCurrentScreen(MenuSection currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * Keeps the two UI flags opposite: passing true sets take-over true and training false. The
     * constructor and flush() set both flags to false, a state this setter and
     * setCurrentUITraining never produce.
     */
    public void setCurrentUITakeOver(boolean currentUITakeOver) {
        this.currentUITakeOver = currentUITakeOver;
        this.currentUITraining = !currentUITakeOver;
    }

    /**
     * Mirror of setCurrentUITakeOver: passing true sets training true and take-over false.
     */
    public void setCurrentUITraining(boolean currentUITraining) {
        this.currentUITraining = currentUITraining;
        this.currentUITakeOver = !currentUITraining;
    }

    public void setForcedLogout(boolean forcedLogout) {
        this.forcedLogout = forcedLogout;
    }

    public void setGridViewEnabled(boolean gridViewEnabled) {
        isGridViewEnabled = gridViewEnabled;
    }

    public void setHybridChatSwitchEnabled(boolean hybridChatSwitchEnabled) {
        isHybridChatSwitchEnabled = hybridChatSwitchEnabled;
    }

    public void setNotificationHybrid(boolean notificationHybrid) {
        this.notificationHybrid = notificationHybrid;
    }

    public void setNotificationLIR(boolean notificationLIR) {
        this.notificationLIR = notificationLIR;
    }

    public void setNotificationOp(boolean notificationOp) {
        this.notificationOp = notificationOp;
    }

    public void setPendingBreak(boolean pendingBreak) {
        isPendingBreak = pendingBreak;
    }

    public void setPreviousScreen(MenuSection previousScreen) {
        this.previousScreen = previousScreen;
    }

    public void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    public void setSoundHybrid(boolean soundHybrid) {
        this.soundHybrid = soundHybrid;
    }

    public void setSoundLIR(boolean soundLIR) {
        this.soundLIR = soundLIR;
    }

    public void setSoundOp(boolean soundOp) {
        this.soundOp = soundOp;
    }

    public void setStartChattingSwitchEnabled1(boolean startChattingSwitchEnabled) {
        isStartChattingSwitchEnabled = startChattingSwitchEnabled;
    }

    public void setTabletUI(boolean tabletUI) {
        this.tabletUI = tabletUI;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public void setTransferChat(ChatRoom2 transferChat) {
        this.transferChat = transferChat;
    }

    public void setTutorialList(ConcurrentLinkedQueue<Object> tutorialList) {
        this.tutorialList = tutorialList;
    }

    public void setUser(StaffUser user) {
        this.user = user;
    }

    public void setWebRtcEnabled(boolean webRtcEnabled) {
        isWebRtcEnabled = webRtcEnabled;
    }

    public void setWebsiteCannedMessage(int websiteCannedMessage) {
        this.websiteCannedMessage = websiteCannedMessage;
    }

    /**
     * Same effect as setTransferChat(null).
     */
    public void destroyTransferChat(){
        transferChat = null;
    }

    //Background operator
    public boolean backgroundAgentsPanel;
    public boolean agentsPanelRunning;

    //background QA
    public boolean backgroundQA;


    public boolean currentUITakeOver = false; //if true then Take Over UI otherwise Training UI

    public boolean currentUITraining = false;
    public boolean tabletUI;

    /**
     * Neither the constructor nor flush() touches this field, so it starts as Java's default of
     * false and keeps whatever was last set.
     */
    public boolean allActivitiesClosed;


}
