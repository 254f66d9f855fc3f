/*
 * Plain holder for a pending chat: its sender settings, chat id, messages and text.
 */
package app.chat.model;

import java.util.ArrayList;

public class PendingChatInfo {
    public ChatSettings sender;
    public String chatId;
    public ArrayList<ChatUserData> messages;
    public String text;
}
