/*
 * Holds one chat's state: its settings, visitor, website data, message list and the multi-user
 * chat used for sending. getWorkspaceId returns null instead of throwing when settings are unset.
 * getMessages creates the list on first use. countUnread counts messages flagged local and returns
 * 0 while the list is still null.
 */
package chat.model;

import app.chat.model.ChatFieldsExtension;
import app.visitor.chat.ChatMessage;

import java.util.ArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class ChatRoom {
    public String chatId = null;
    public String statusText = "";
    public ArrayList<ChatMessage> messages = null;
    public MultiUserChat mucChat = null;
    public boolean started = false, ended = false;
    public ChatSettings settings = null;
    public Visitor visitor = null;
    public MessageHistory website = null;
    public int pendingCount = 0;

    public String getWorkspaceId() {
        try {
            return settings.workspaceId;
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<ChatMessage> getMessages() {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        return this.messages;
    }

    public int countUnread() {
        int result = 0;
        if (this.messages != null) {
            int count = 0;
            for (int i = result; i < this.messages.size(); ++i) {
                if (this.messages.get(i).local) {
                    ++count;
                }
            }
           result = count;
        }
        return result;
    }

    /**
     * mucChat must be set before calling. customPacket is stored in the end_time field and
     * customPacketSimple in the custom_packet field, each as "true" or "false". A not-connected
     * error is printed and not thrown.
     */
    public void sendMessage(String message, String chatId,String visitorName, String user_id, String manager_id, String time_stamp, boolean customPacket, boolean customPacketSimple) {
        Message msg = this.mucChat.createMessage();
        ChatFieldsExtension fields = ChatFieldsExtension.from(msg);
        msg.setBody(message);
        fields.setChat_id(chatId);
        fields.setVisitor_name(visitorName);
        fields.setUser_id(user_id);
        fields.setManager_id(manager_id);
        fields.setTime_stamp(time_stamp);
        fields.setEnd_time(customPacket + "");
        fields.setCustom_packet(customPacketSimple + "");
        try {
            this.mucChat.sendMessage(msg);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

}
