package app.chat.ui;

import app.chat.model.PendingChatInfo;

import java.util.HashMap;

/**
 * Process-wide store of the visitor information received from the hub, keyed by visitor id.
 */
public enum VisitorInfoManager {
    INSTANCE;

    public HashMap<String, PendingChatInfo> visitorInformationHashMap = new HashMap<>();

    public HashMap<String, PendingChatInfo> getVisitorInformationHashMap() {
        return visitorInformationHashMap;
    }
}
